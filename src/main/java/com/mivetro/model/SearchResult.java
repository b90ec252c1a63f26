/*
 * Parses a search response into a total plus one Hit per element of hits.hits, choosing field
 * paths by the type argument. Types 0 and 2 read single-element arrays under fields and take
 * content from the highlight. Type 1 reads plain primitives under _source and takes content from
 * the highlighted bookname. Any other type adds a Hit left at its default values.
 */
package com.mivetro.model;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

public class SearchResult {

    public int total;
    public List<Hit> hits;

    public static class Hit {
        public int bookType;
        public String bookname;
        public String bookid;
        public String content;
        public String itemid;
        public String chapter;

        @Override
        public String toString() {
            // Unset parts print as null. For example, a hit with bookType 1 has no chapter, giving
            // bookname, a newline, "null", two spaces and then content.
            return bookname + "\n" + chapter + "  " + content;
        }
    }

    public static SearchResult parse(String json, int type) throws Exception {

        SearchResult searchResult = new SearchResult();
        JsonElement jsonElement = new JsonParser().parse(json);
        JsonObject responObj = jsonElement.getAsJsonObject();
        JsonObject hitsObj = responObj.getAsJsonObject("hits");
        int total = hitsObj.getAsJsonPrimitive("total").getAsInt();

        List<Hit> hits = new ArrayList<>();
        JsonArray hitArray = hitsObj.getAsJsonArray("hits");

        Hit hitItem;
        JsonObject hitItemObj;
        JsonObject hitFieldObj;
        for (JsonElement ele : hitArray) {

            hitItem = new Hit();
            JsonObject obj = ele.getAsJsonObject();
            if (type == 0 || type == 2) {
                hitFieldObj = obj.getAsJsonObject("fields");
                // A hit without booktype is treated as "0" and must then have a chapter array. Any
                // other string, such as "1", sets bookType 1 and skips reading chapter.
                String bookType = hitFieldObj.has("booktype") ? hitFieldObj.getAsJsonArray("booktype").get(0).getAsString() : "0";
                if ("0".equals(bookType)) {//索引数据类型 0 为 图书和章节， 1为图谱
                    hitItem.bookType = 0;
                    hitItem.chapter = hitFieldObj.getAsJsonArray("chapter").get(0).getAsString();
                } else {
                    hitItem.bookType = 1;
                }
                hitItem.bookname = hitFieldObj.getAsJsonArray("bookname").get(0).getAsString();
                hitItem.bookid = hitFieldObj.getAsJsonArray("bookid").get(0).getAsString();
                hitItem.itemid = hitFieldObj.getAsJsonArray("itemid").get(0).getAsString();
                hitItem.content = obj.getAsJsonObject("highlight").getAsJsonArray("content").get(0).getAsString();

            } else if (type == 1) {
                // Values under _source are plain primitives, so getAsJsonPrimitive is used instead
                // of taking element 0 of an array.
                hitItemObj = obj.getAsJsonObject("_source");
                hitItem.bookname = hitItemObj.getAsJsonPrimitive("bookname").getAsString();
                hitItem.bookid = hitItemObj.getAsJsonPrimitive("bookid").getAsString();
                // Default 0 covers sources without booktype. When booktype is present it must be
                // numeric, or getAsInt throws.
                hitItem.bookType = 0;
                if (hitItemObj.has("booktype")) {
                    hitItem.bookType = hitItemObj.getAsJsonPrimitive("booktype").getAsInt();
                }
                // Here content is the highlighted book name and chapter stays null, so toString
                // prints "null" in the chapter position.
                hitItem.content = obj.getAsJsonObject("highlight").getAsJsonArray("bookname").get(0).getAsString();
            }

            hits.add(hitItem);
        }

        searchResult.total = total;
        searchResult.hits = hits;

        return searchResult;
    }
}
