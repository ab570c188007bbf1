/*
 * Mutable holder for one list row. It pairs type and state numbers with raw JSON, text, two flags
 * and an optional Uri or File. Builders set only what they need, and the rest stays at 0, false or
 * null.
 */
package com.example.administrator.kenaiya.common.http.volley;

import android.net.Uri;

import org.json.JSONObject;

import java.io.File;

//列表项通用数据
public class MyEntity {
    private int type;
    private JSONObject jsonObject;
    private String text;
    private int state;
    private boolean tuijian;
    /**
     * Each row keeps its own selection flag, so a single-choice list must clear the other rows
     * itself.
     */
    private boolean choose;
    private Uri uri;
    private File file;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public JSONObject getJsonObject() {
        return jsonObject;
    }

    public void setJsonObject(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public boolean isTuijian() {
        return tuijian;
    }

    public void setTuijian(boolean tuijian) {
        this.tuijian = tuijian;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }
}
