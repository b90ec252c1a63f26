/*
 * Turns a search response JSON string into a total count and a list of Hit records describing exam
 * questions. parse reads hits.total, then walks the hits.hits array and builds one Hit per
 * element, so the list size always equals the array length.
 */
package com.mivetro.model;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

public class SearchExamQuestionModel {


    public int total;
    public List<Hit> hits;

    public static class Hit {

        public String category;
        public String questionid;
        public String categoryid;
        public String seqnum;
        public String papername;
        public String rootcategoryid;
        public String rootcategory;
        public String paperid;
        public String content;
    }

    /**
     * A missing or wrongly typed member anywhere along the read path makes Gson throw, and the
     * throws clause passes that exception to the caller instead of returning a partial result.
     */
    public static SearchExamQuestionModel parse(String json, int searchtype) throws Exception {

        SearchExamQuestionModel searchResult = new SearchExamQuestionModel();
        JsonElement jsonElement = new JsonParser().parse(json);
        JsonObject responObj = jsonElement.getAsJsonObject();
        JsonObject hitsObj = responObj.getAsJsonObject("hits");
        int total = hitsObj.getAsJsonPrimitive("total").getAsInt();
        List<Hit> hits = new ArrayList<>();
        JsonArray hitArray = hitsObj.getAsJsonArray("hits");

        Hit hitItem;
        JsonObject hitFieldObj;
        for (JsonElement ele : hitArray) {

            hitItem = new Hit();
            JsonObject obj = ele.getAsJsonObject();
            // Only searchtype 0 fills any fields. For any other value, an empty Hit with every
            // field null is still added to the list.
            if(searchtype == 0 ) {
                hitFieldObj = obj.getAsJsonObject("fields");
                // Each field value arrives as a JSON array, and only its first element is taken.
                // An empty array throws IndexOutOfBoundsException.
                hitItem.rootcategory = hitFieldObj.getAsJsonArray("rootcategory").get(0).getAsString();
                hitItem.questionid = hitFieldObj.getAsJsonArray("questionid").get(0).getAsString();
                hitItem.seqnum = hitFieldObj.getAsJsonArray("seqnum").get(0).getAsString();
                hitItem.papername = hitFieldObj.getAsJsonArray("papername").get(0).getAsString();
                hitItem.rootcategoryid = hitFieldObj.getAsJsonArray("rootcategoryid").get(0).getAsString();
                hitItem.category = hitFieldObj.getAsJsonArray("category").get(0).getAsString();
                hitItem.paperid = hitFieldObj.getAsJsonArray("paperid").get(0).getAsString();
                hitItem.categoryid = hitFieldObj.getAsJsonArray("categoryid").get(0).getAsString();
                // content is read from the highlight object rather than from fields, so it holds
                // the highlighted match text as the response returns it.
                hitItem.content = obj.getAsJsonObject("highlight").getAsJsonArray("content").get(0).getAsString();

            }
            hits.add(hitItem);
        }

        searchResult.total = total;
        searchResult.hits = hits;

        return searchResult;
    }
}
