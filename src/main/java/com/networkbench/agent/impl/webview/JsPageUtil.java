package com.networkbench.agent.impl.webview;

/** Scripts put into monitored WebView pages. */
public class JsPageUtil {
    /** keeps the page's resource timings (name, start, duration, size) in window.__nbsResources */
    public static final String jsWithResourceTiming = "(function(){try{var r=performance.getEntriesByType('resource');"
            + "window.__nbsResources=JSON.stringify(r.map(function(e){return [e.name,e.startTime,e.duration,e.transferSize||0];}));"
            + "}catch(e){}})();";
    /** assignment prefix for the page height value */
    public static final String JsInjectHeight = "window.__nbsInjectHeight=";
    /** marks the time the DOM session started */
    public static final String JsDomSession = "(function(){try{if(!window.__nbsDomSession){window.__nbsDomSession=Date.now();}}catch(e){}})();";
}
