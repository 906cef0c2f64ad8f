// Stands in for the shell app's news service (RemoteConfigManager.m_newsURL and the H5_POSITION_TAG address):
// news/v2/more//{channel} lists a channel's items from stubs/server/data/news.json in FBHJNewsResponse's shape, and
// news/h5/{id} is the page the web view opens for an item, made from that item.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import okhttp3.mockwebserver.MockResponse;

final class NewsService {

    private NewsService() {
    }

    static MockResponse answer(String path) {
        String id = path.substring(path.lastIndexOf('/') + 1);
        JsonObject channels = StandIns.data("news.json");
        if (path.startsWith("/news/v2/more/") && channels.has(id)) {
            JsonObject out = new JsonObject();
            out.add("ch_msg", channels.get(id));
            out.addProperty("code", 0);
            out.addProperty("code_desc", "success");
            return StandIns.json(out);
        }
        if (path.startsWith("/news/h5/")) {
            for (String channel : channels.keySet()) {
                for (JsonElement element : channels.getAsJsonArray(channel)) {
                    JsonObject item = element.getAsJsonObject();
                    if (item.get("id").getAsString().equals(id)) {
                        String title = item.get("title").getAsString();
                        return new MockResponse().setHeader("Content-Type", "text/html; charset=utf-8").setBody(
                                "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                                + title + "</h1><p>" + item.get("source").getAsString() + " · " + item.get("author").getAsString()
                                + "</p><p>" + item.get("summary").getAsString() + "</p></body></html>");
                    }
                }
            }
        }
        return StandIns.NOT_FOUND;
    }
}
