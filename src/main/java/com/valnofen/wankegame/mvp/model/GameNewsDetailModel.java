/*
 * Read-only article detail with title, author, HTML body and publish time.
 */
package com.valnofen.wankegame.mvp.model;

import com.valnofen.wankegame.mvp.model.base.BaseModel;

/**
 * Article; content is HTML, publish_time is Unix seconds.
 */
public class GameNewsDetailModel extends BaseModel {
    private String title;
    private String author;
    private String content;
    private String publish_time;

    public String getTitle() { return title; }

    public String getAuthor() { return author; }

    public String getContent() { return content; }

    /**
     * Seconds as text: parse and multiply by 1000 for milliseconds, so "60" is 60000 ms.
     */
    public String getPublish_time() { return publish_time; }
}
