/*
 * Models one user-action record that page-tracking arrays attach to their output. It serializes
 * name, detail, kind and url into a Gson object, and adds index only when one was given. Each
 * instance gets a random UUID, and the copy constructor carries that UUID over, so a copy reports
 * the same identifier as its source.
 */
package com.networkbench.agent.impl.data.pages;

import com.networkbench.agent.impl.harvest.type.HarvestableObject;
import com.networkbench.agent.impl.util.StringUtils2;
import com.google.gson.JsonObject;
import text.StringDecoder;

import java.util.UUID;

public class DataItem extends HarvestableObject {


    public String name;
    public String kind;
    public String url;
    public String detail;
    public String index;
    public String extra;
    private String uuid;

    public DataItem(String name, String kind, String url, int index) {
        this.name = name;
        this.kind = kind;
        this.url = url;
        // An index of -1 means none and is stored as the empty string, which asJsonObject then
        // leaves out; index 2 becomes "2".
        this.index = index == -1 ? "" : String.valueOf(index);
        // Each new item gets a fresh random identifier; only the copy constructor reuses an
        // existing one.
        this.uuid = UUID.randomUUID().toString();
        // Detail starts as an empty string rather than null, so the serialized detail is a string
        // and not a JSON null.
        this.detail = "";
    }

    public String getUuid() {
        return this.uuid;
    }

    @Override
    public JsonObject asJsonObject() {
        JsonObject jsonObject = new JsonObject();

        jsonObject.addProperty(StringDecoder.decode("", ""), this.name);
        jsonObject.addProperty(StringDecoder.decode("", ""), this.detail);
        jsonObject.addProperty(StringDecoder.decode("", ""), this.kind);
        jsonObject.addProperty(StringDecoder.decode("", ""), this.url);

        // Skipped when index is empty, which covers the -1 case from the constructor.
        if (!StringUtils2.isEmpty(this.index))
            jsonObject.addProperty(StringDecoder.decode("", ""), this.index);
        return jsonObject;
    }

    public String getDetail() {
        return this.detail;
    }

    public String getUrl() {
        return this.url;
    }

    public void setName(String name) {

        this.name = name;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * 复制构造函数
     *
     * @param dataItem
     */
    public DataItem(DataItem dataItem) {
        // A null source leaves every field null, including uuid.
        if (dataItem != null) {
            name = dataItem.name;
            kind = dataItem.kind;
            url = dataItem.url;
            detail = dataItem.detail;
            index = dataItem.index;
            extra = dataItem.extra;
            uuid = dataItem.uuid;
        }
    }
}
