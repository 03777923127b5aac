// Stand-in for the Bukkit API's BookMeta: a written book's author, title and pages.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class BookMeta extends ItemMeta {
    private String author;
    private String title;
    private List<String> pages = new ArrayList<>();

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Always true here; Bukkit's returns false for a title that is too long.
     */
    public boolean setTitle(String title) {
        this.title = title;
        return true;
    }

    public int getPageCount() {
        return pages.size();
    }

    /**
     * Pages count from 1.
     */
    public String getPage(int page) {
        // A page out of range throws IndexOutOfBoundsException here, where Bukkit's throws
        // IllegalArgumentException.
        return pages.get(page - 1);
    }

    public void addPage(String... pages) {
        this.pages.addAll(Arrays.asList(pages));
    }

    @Override
    public BookMeta clone() {
        BookMeta copy = (BookMeta) super.clone();
        copy.pages = new ArrayList<>(pages);
        return copy;
    }

    @Override
    public Map<String, Object> serialize() {
        Map<String, Object> map = super.serialize();
        if (author != null) map.put("author", author);
        if (title != null) map.put("title", title);
        if (!pages.isEmpty()) map.put("pages", new ArrayList<>(pages));
        return map;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void load(Map<String, Object> map) {
        author = (String) map.remove("author");
        title = (String) map.remove("title");
        if (map.containsKey("pages")) pages = new ArrayList<>((List<String>) map.remove("pages"));
        super.load(map);
    }
}
