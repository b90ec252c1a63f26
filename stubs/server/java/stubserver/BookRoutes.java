package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static stubserver.Store.obj;
import static stubserver.Store.s;

/**
 * Books and reading: catalogues, items (with the licence check: free book, VIP or bought, else a trial or
 * nothing), mandatory items, atlases, the full-text search and its autocomplete, categories, hot norms and update
 * notices, plus each user's library, search scopes, favorites, bookmarks, item notes and reading points.
 */
class BookRoutes {

    /** One item of a book with its chapter, in reading order. */
    static class Ref {
        final JsonObject book, chapter, item;

        Ref(JsonObject book, JsonObject chapter, JsonObject item) {
            this.book = book;
            this.chapter = chapter;
            this.item = item;
        }

        String bookId() { return s(book, "id"); }

        String itemId() { return s(item, "id"); }
    }

    static List<Ref> items(Store st, JsonObject book) {
        List<Ref> out = new ArrayList<>();
        for (JsonElement c : book.getAsJsonArray("chapters"))
            for (JsonElement i : c.getAsJsonObject().getAsJsonArray("items"))
                out.add(new Ref(book, c.getAsJsonObject(), i.getAsJsonObject()));
        return out;
    }

    static List<Ref> allItems(Store st) {
        List<Ref> out = new ArrayList<>();
        for (JsonElement b : st.list("books")) out.addAll(items(st, b.getAsJsonObject()));
        return out;
    }

    static Ref ref(Store st, String bookId, String itemId) {
        for (Ref r : allItems(st))
            if (r.itemId().equals(itemId) && (bookId == null || bookId.isEmpty() || r.bookId().equals(bookId))) return r;
        return null;
    }

    /** Licence check: a free book, a VIP member or a bought book. */
    static boolean canRead(Store st, JsonObject user, JsonObject book) {
        if (book.has("free") && book.get("free").getAsBoolean()) return true;
        if (user == null) return false;
        return Store.i(user, "vipLevel") > 0 || Store.find(st.mine(user, "purchases"), "id", s(book, "id")) != null;
    }

    static boolean canTrial(JsonObject book) {
        return book.has("trial") && book.get("trial").getAsBoolean();
    }

    static String highlight(String text, String query) {
        if (text == null || query == null || query.trim().isEmpty()) return text;
        for (String term : query.trim().split("\\s+")) text = text.replace(term, "<em>" + term + "</em>");
        return text;
    }

    /** The catalogue as model.Chapter: the root is the book, its children the chapters, their children the items. */
    static JsonObject catalogue(Store st, JsonObject user, JsonObject book, boolean mandatoryOnly) {
        boolean read = canRead(st, user, book);
        int type = Store.i(book, "type"); // atlases (1) and textbooks (3) open in the image viewer, the rest as text
        if (type != 1 && type != 3) type = 0;
        JsonArray top = new JsonArray();
        for (JsonElement ce : book.getAsJsonArray("chapters")) {
            JsonObject c = ce.getAsJsonObject();
            JsonArray leaves = new JsonArray();
            for (JsonElement ie : c.getAsJsonArray("items")) {
                JsonObject i = ie.getAsJsonObject();
                if (mandatoryOnly && !isMandatory(i)) continue;
                JsonObject leaf = obj("id", s(i, "id"), "text", s(i, "title"), "type", type,
                        "url", read ? s(i, "url") : null, "children", new JsonArray());
                if (type == 0) leaves.add(leaf);
                else top.add(leaf); // an atlas or textbook lists its pages right under the root
            }
            if (type == 0 && leaves.size() > 0)
                top.add(obj("id", s(c, "id"), "text", s(c, "text"), "type", type, "children", leaves));
        }
        return obj("id", s(book, "id"), "text", s(book, "name"), "type", type, "children", top);
    }

    /** A mandatory-items book as model.Chapter: the category, its books, their mandatory items. */
    static JsonObject mandatoryBook(Store st, JsonObject category) {
        JsonArray books = new JsonArray();
        for (JsonElement e : st.list("books")) {
            JsonObject b = e.getAsJsonObject();
            JsonArray leaves = new JsonArray();
            if (s(category, "id").equals(s(b, "categoryId")))
                for (Ref x : items(st, b))
                    if (isMandatory(x.item))
                        leaves.add(obj("id", x.itemId(), "text", s(x.item, "title"), "type", 0, "children", new JsonArray()));
            if (leaves.size() > 0) books.add(obj("id", s(b, "id"), "text", s(b, "name"), "type", 0, "children", leaves));
        }
        return obj("id", s(category, "id"), "text", s(category, "text") + " 强制性条文", "type", 0, "children", books);
    }

    static boolean isMandatory(JsonObject item) {
        return item.has("mandatory") && item.get("mandatory").getAsBoolean();
    }

    /** An item as model.Item; the text only when the user may read the book or try it. */
    static JsonObject itemView(Store st, JsonObject user, Ref r, String query) {
        boolean read = canRead(st, user, r.book);
        boolean trial = !read && canTrial(r.book);
        List<Ref> all = items(st, r.book);
        int k = indexOf(all, r.itemId());
        boolean bookHasMandatory = false;
        for (Ref x : all) bookHasMandatory |= isMandatory(x.item);
        boolean video = false;
        for (JsonElement v : st.list("videos")) video |= r.itemId().equals(s(v.getAsJsonObject(), "itemId"));
        String content = read || trial
                ? "<h3>" + s(r.item, "title") + "</h3><p>" + highlight(s(r.item, "content"), query) + "</p>"
                : "<p>本条文需购买本书或开通会员后阅读。</p>";
        return obj("itemId", r.itemId(), "chapterChain", s(r.book, "name") + " > " + s(r.chapter, "text"),
                "itemContent", content, "nextItemId", k + 1 < all.size() ? all.get(k + 1).itemId() : null,
                "bookHasMandatory", bookHasMandatory, "hasTeachingVideo", video, "canTrial", trial, "canRead", read,
                "fav", user != null && favIndex(st, user, r.bookId(), r.itemId()) >= 0,
                "hasExplain", r.item.has("explain"), "explainItemId", r.item.has("explain") ? r.itemId() + "e" : null);
    }

    static int indexOf(List<Ref> list, String itemId) {
        for (int k = 0; k < list.size(); k++) if (list.get(k).itemId().equals(itemId)) return k;
        return -1;
    }

    /** The books a search covers: one book, a category or a user's search scope, and the library when the user asks so. */
    static List<JsonObject> searchBooks(Store st, JsonObject user, String bookId, String categoryId) {
        List<JsonObject> out = new ArrayList<>();
        JsonObject scope = user == null || categoryId == null ? null
                : Store.find(st.mine(user, "scopes"), "searchScopeId", categoryId);
        boolean libOnly = user != null && user.has("libForSearch") && user.get("libForSearch").getAsBoolean()
                && st.mine(user, "library").size() > 0;
        for (JsonElement e : st.list("books")) {
            JsonObject b = e.getAsJsonObject();
            String id = s(b, "id");
            if (bookId != null && !bookId.isEmpty() && !bookId.equals(id)) continue;
            if (scope != null) {
                if (!contains(scope.getAsJsonArray("books"), id)) continue;
            } else if (categoryId != null && !categoryId.isEmpty() && !inCategory(st, b, categoryId)) continue;
            if (libOnly && (bookId == null || bookId.isEmpty()) && !contains(st.mine(user, "library"), id)) continue;
            out.add(b);
        }
        return out;
    }

    static boolean inCategory(Store st, JsonObject book, String categoryId) {
        if (categoryId.equals(s(book, "categoryId"))) return true;
        for (JsonElement c : st.list("categories")) {
            JsonObject top = c.getAsJsonObject();
            if (categoryId.equals(s(top, "id")))
                for (JsonElement sub : top.getAsJsonArray("children"))
                    if (s(book, "categoryId").equals(s(sub.getAsJsonObject(), "id"))) return true;
        }
        return false;
    }

    /** How many users have opened any of the items (the often-used lists' "N人学习"). */
    static int learners(Store st, List<String> itemIds) {
        int n = 0;
        for (JsonElement u : st.list("users")) {
            boolean any = false;
            for (String id : itemIds) any |= contains(st.mine(u.getAsJsonObject(), "studied"), id);
            if (any) n++;
        }
        return n;
    }

    static boolean contains(JsonArray a, String v) {
        for (JsonElement e : a) if (e.getAsString().equals(v)) return true;
        return false;
    }

    /** A norm's code level (0 national GB, 1 trade, 2 association T/, 3 local DB); -1 for atlases and the rest. */
    static int codeLevel(JsonObject book) {
        String code = s(book, "code", "");
        if (Store.i(book, "type") != 0) return -1;
        return code.startsWith("GB") ? 0 : code.startsWith("T/") ? 2 : code.startsWith("DB") ? 3 : 1;
    }

    static List<Ref> searchItems(Store st, JsonObject user, String query, String bookId, String categoryId, boolean mandatory) {
        return searchItems(st, user, query, bookId, categoryId, mandatory, -1);
    }

    /** Items containing every term of the query, best first (most occurrences); codeLevel -1 (or absent) for all. */
    static List<Ref> searchItems(Store st, JsonObject user, String query, String bookId, String categoryId, boolean mandatory, int level) {
        return searchItems(st, user, query, bookId, categoryId, mandatory, level, 0);
    }

    /** As above, an item holding at least {@code need} of the terms (0: all of them) being a hit. */
    static List<Ref> searchItems(Store st, JsonObject user, String query, String bookId, String categoryId, boolean mandatory, int level, int need) {
        List<Ref> hits = new ArrayList<>();
        final Map<Ref, Integer> score = new LinkedHashMap<>();
        String[] terms = query == null ? new String[0] : query.trim().split("\\s+");
        for (JsonObject b : searchBooks(st, user, bookId, categoryId)) {
            if (level >= 0 && level != codeLevel(b)) continue;
            for (Ref r : items(st, b)) {
                if (mandatory && !isMandatory(r.item)) continue;
                String text = s(r.item, "title") + " " + s(r.item, "content") + " " + s(b, "name") + " " + s(b, "code");
                int n = 0, found = 0;
                for (String t : terms) {
                    int c = count(text, t);
                    if (c > 0) found++;
                    n += c;
                }
                if (terms.length > 0 && !terms[0].isEmpty() && found >= (need <= 0 ? terms.length : Math.min(need, terms.length))) {
                    hits.add(r);
                    score.put(r, n);
                }
            }
        }
        hits.sort((x, y) -> score.get(y) - score.get(x));
        return hits;
    }

    static int count(String text, String term) {
        int n = 0;
        for (int k = text.toLowerCase().indexOf(term.toLowerCase()); k >= 0; k = text.toLowerCase().indexOf(term.toLowerCase(), k + 1)) n++;
        return n;
    }

    /** A page of hits grouped by book, as StatusSearchListResultModel.DataEntity. */
    static JsonArray grouped(List<Ref> hits, String query) {
        Map<String, JsonObject> groups = new LinkedHashMap<>();
        for (Ref r : hits) {
            JsonObject g = groups.get(r.bookId());
            if (g == null) {
                g = obj("bookId", r.bookId(), "bookName", s(r.book, "name"), "items", new JsonArray());
                groups.put(r.bookId(), g);
            }
            g.getAsJsonArray("items").add(obj("itemId", r.itemId(), "mandatory", isMandatory(r.item),
                    "content", s(r.item, "title") + " " + highlight(s(r.item, "content"), query)));
        }
        JsonArray out = new JsonArray();
        for (JsonObject g : groups.values()) out.add(g);
        return out;
    }

    static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.max(0, page * size);
        return from >= all.size() ? new ArrayList<T>() : all.subList(from, Math.min(all.size(), from + size));
    }

    /** Items as the raw index answer with stored fields (model.SearchResult.parse, type 0). */
    static JsonObject itemFields(List<Ref> hits, int total, String query) {
        JsonArray out = new JsonArray();
        for (Ref x : hits)
            out.add(obj("_id", x.itemId(), "fields", obj("booktype", arr(String.valueOf(Store.i(x.book, "type"))),
                    "bookname", arr(s(x.book, "name")), "bookid", arr(x.bookId()), "itemid", arr(x.itemId()),
                    "chapter", arr(s(x.chapter, "text"))),
                    "highlight", obj("content", arr(highlight(s(x.item, "content"), query)))));
        return obj("hits", obj("total", total, "hits", out));
    }

    /** An Elasticsearch-style answer: {_shards, hits:{total, hits:[{_id,_source,highlight}]}}. */
    static JsonObject esHits(JsonArray hits, int total) {
        // took is always 1 and max_score always 1.0 in this stub, whatever the hits, unlike
        // Elasticsearch, which reports the search's elapsed milliseconds and the highest relevance
        // score among the hits.
        return obj("took", 1, "timed_out", false, "_shards", obj("total", 1, "successful", 1, "failed", 0),
                "hits", obj("total", total, "max_score", 1.0, "hits", hits));
    }

    static JsonObject bookSource(JsonObject b, String term) {
        // Every hit gets a fixed _score of 1.0 in this stub and keeps the order in which the
        // caller added it, unlike Elasticsearch, which scores each hit by its relevance to the
        // query and sorts by that score.
        return obj("_id", s(b, "id"), "_index", "books", "_type", "book", "_score", 1.0, "_source",
                obj("bookid", s(b, "id"), "bookname", s(b, "name"), "booktype", Store.i(b, "type"),
                        "category", s(b, "categoryId"), "term", term, "weight", 1.0),
                "highlight", obj("term", arr(term)));
    }

    static JsonArray arr(Object... values) {
        JsonArray a = new JsonArray();
        for (Object v : values) a.add(Store.json(v));
        return a;
    }

    /** A user's tree list (favorites, bookmarks): books with their items as children. */
    static JsonArray tree(Store st, JsonArray entries, String onlyBook) {
        Map<String, JsonObject> books = new LinkedHashMap<>();
        for (JsonElement e : entries) {
            JsonObject f = e.getAsJsonObject();
            if (onlyBook != null && !onlyBook.isEmpty() && !onlyBook.equals(s(f, "bookId"))) continue;
            Ref r = ref(st, s(f, "bookId"), s(f, "itemId"));
            if (r == null) continue;
            JsonObject b = books.get(r.bookId());
            if (b == null) {
                b = obj("id", r.bookId(), "text", s(r.book, "name"), "type", Store.i(r.book, "type"), "children", new JsonArray());
                books.put(r.bookId(), b);
            }
            int kind = Store.i(r.book, "type") == 1 || Store.i(r.book, "type") == 3 ? 1 : 0; // an entry opens as an image (1) or a text item (0)
            b.getAsJsonArray("children").add(obj("id", r.itemId(), "text", s(r.item, "title") + " " + s(r.item, "content"),
                    "type", kind, "children", new JsonArray()));
        }
        JsonArray out = new JsonArray();
        for (JsonObject b : books.values()) out.add(b);
        return out;
    }

    static int favIndex(Store st, JsonObject user, String bookId, String itemId) {
        JsonArray favs = st.mine(user, "favorites");
        for (int k = 0; k < favs.size(); k++) {
            JsonObject f = favs.get(k).getAsJsonObject();
            if (itemId.equals(s(f, "itemId")) && (bookId == null || bookId.isEmpty() || bookId.equals(s(f, "bookId")))) return k;
        }
        return -1;
    }

    /** Removes the entries of a list whose key equals value; answers how many. */
    static int removeWhere(JsonArray list, String key, String value) {
        int n = 0;
        for (int k = list.size() - 1; k >= 0; k--)
            if (value != null && value.equals(s(list.get(k).getAsJsonObject(), key))) {
                list.remove(k);
                n++;
            }
        return n;
    }

    /** A book as model.MyBook: type 2 an atlas, 1 any other book (the library opens and downloads it by that). */
    static JsonObject myBook(JsonObject b) {
        return obj("id", s(b, "id"), "text", s(b, "name"), "type", Store.i(b, "type") == 1 ? 2 : 1, "children", new JsonArray());
    }

    /** Sub-categories (all, or those under or named {@code under}) holding kept books, each with them as children. */
    static JsonArray categoryTree(Store st, String under, java.util.function.Predicate<JsonObject> keep) {
        JsonArray out = new JsonArray();
        for (JsonElement t : st.list("categories"))
            for (JsonElement se : t.getAsJsonObject().getAsJsonArray("children")) {
                JsonObject sub = se.getAsJsonObject();
                if (under != null && !under.equals(s(t.getAsJsonObject(), "id")) && !under.equals(s(sub, "id"))) continue;
                JsonArray books = new JsonArray();
                for (JsonElement b : st.list("books"))
                    if (s(sub, "id").equals(s(b.getAsJsonObject(), "categoryId")) && keep.test(b.getAsJsonObject()))
                        books.add(myBook(b.getAsJsonObject()));
                if (books.size() > 0)
                    out.add(obj("id", s(sub, "id"), "text", s(sub, "text"), "type", Store.i(sub, "type"), "children", books));
            }
        return out;
    }

    static void register(Api a, Store st) {
        // ---- catalogue, items, about
        Api.Handler details = r -> {
            JsonObject book = st.need("books", r.v("bookId"));
            JsonObject u = r.userOrNull();
            boolean read = canRead(st, u, book);
            return obj("catalogue", catalogue(st, u, book, false), "canRead", read, "canTrial", !read && canTrial(book));
        };
        a.get("/books/{bookId}", details);
        a.get("/v2/atlases/{bookId}", details);
        a.get("/supplierpatents/{bookId}", details);
        a.get("/textbooks/{bookId}", r -> { // textbooks are books of type 3 (ChaptersFragment.BOOK_TYPE_TEXTBOOK)
            if (Store.i(st.need("books", r.v("bookId")), "type") != 3) throw new Api.Fail(200, 7005, "教材不存在");
            return details.handle(r);
        });
        a.get("/textbookpages/{itemId}/title", r -> { // a page's title, shared with the page
            Ref ref = ref(st, null, r.v("itemId"));
            if (ref == null) throw new Api.Fail(200, 7005, "页面不存在");
            return obj("content", s(ref.book, "name"), "title", s(ref.item, "title"));
        });
        a.get("/books/{bookId}/about", r -> obj("content", s(st.need("books", r.v("bookId")), "about")));
        a.get("/books/{bookId}/items/{itemId}", r -> {
            String id = r.v("itemId");
            boolean explain = id.endsWith("e");
            Ref ref = ref(st, r.v("bookId"), explain ? id.substring(0, id.length() - 1) : id);
            if (ref == null) throw new Api.Fail(200, 7005, "条文不存在");
            JsonObject item = itemView(st, r.userOrNull(), ref, r.q("query", ""));
            if (r.userOrNull() != null && !contains(st.mine(r.user(), "studied"), ref.itemId()))
                st.mine(r.user(), "studied").add(ref.itemId()); // counted in the often-used lists' "N人学习"
            if (explain) {
                boolean ok = item.get("canRead").getAsBoolean() || item.get("canTrial").getAsBoolean();
                item.addProperty("itemId", id);
                item.addProperty("itemContent", "<h3>" + s(ref.item, "title") + " 条文说明</h3><p>"
                        + (ok ? s(ref.item, "explain") : "本条文说明需购买本书或开通会员后阅读。") + "</p>");
                item.addProperty("hasExplain", false);
                item.add("explainItemId", null);
            }
            return new Api.Named("item", item);
        });
        a.get("/books/{bookId}/items/{itemId}/prev", r -> {
            Ref ref = ref(st, r.v("bookId"), r.v("itemId"));
            if (ref == null) throw new Api.Fail(200, 7005, "条文不存在");
            List<Ref> all = items(st, ref.book);
            int k = indexOf(all, ref.itemId());
            return new Api.Named("item", k > 0 ? itemView(st, r.userOrNull(), all.get(k - 1), r.q("query", "")) : null);
        });
        a.get("/books/{bookId}/items/{itemId}/text", r -> {
            Ref ref = ref(st, r.v("bookId"), r.v("itemId"));
            if (ref == null) throw new Api.Fail(200, 7005, "条文不存在");
            if (!canRead(st, r.userOrNull(), ref.book)) throw new Api.Fail(200, 7001, "请购买本书或开通会员");
            // TipDetailFragment reads chapterChain and itemContent at the top.
            return new Api.Flat(obj("content", s(ref.item, "content"), "itemId", ref.itemId(), "bookId", ref.bookId(),
                    "chapterChain", s(ref.book, "name") + " > " + s(ref.chapter, "text"),
                    "itemContent", "<h3>" + s(ref.item, "title") + "</h3><p>" + s(ref.item, "content") + "</p>"));
        });
        a.get("/v2/books/{bookId}/items/{itemId}/share", r -> {
            Ref ref = ref(st, r.v("bookId"), r.v("itemId"));
            if (ref == null) throw new Api.Fail(200, 7005, "条文不存在");
            String url = "/share.html?bookid=" + ref.bookId() + "&itemid=" + ref.itemId();
            return obj("url", url, "content", url, "description", s(ref.book, "name") + " " + s(ref.item, "title")
                    + " " + s(ref.item, "content"));
        });
        a.get("/books/{bookId}/mandatoryitems", r -> {
            JsonObject book = st.need("books", r.v("bookId"));
            JsonArray list = new JsonArray();
            int total = 0;
            for (Ref x : items(st, book)) {
                total++;
                if (isMandatory(x.item)) list.add(obj("itemId", x.itemId(), "content", s(x.item, "title") + " " + s(x.item, "content")));
            }
            if ("1".equals(r.q("type"))) return obj("exist", list.size() > 0);
            return obj("allMandatory", total > 0 && list.size() == total, "mandatoryItemChapterAndContent", list);
        });
        // A keyword of a norm's page: the atlas pages showing it (model.AtlasItem, type 0 = atlas page, 1 = product).
        a.get("/keywordlinks/books/{bookId}", r -> {
            st.need("books", r.v("bookId"));
            JsonArray out = new JsonArray();
            String kw = r.q("keyword", "");
            for (Ref x : allItems(st))
                if (Store.i(x.book, "type") == 1 && !kw.isEmpty() && (s(x.item, "title").contains(kw) || s(x.item, "content").contains(kw)))
                    out.add(obj("itemId", x.itemId(), "atlasItemId", x.itemId(),
                            "atlasItemTitle", s(x.item, "title"), "content", s(x.item, "content"), "type", 0));
            // and the suppliers' products of that name (type 1: AtlasItemFragment opens the product)
            for (JsonElement sup : st.list("suppliers"))
                for (JsonElement p : sup.getAsJsonObject().getAsJsonArray("products"))
                    if (!kw.isEmpty() && s(p.getAsJsonObject(), "supProName").contains(kw))
                        out.add(obj("supProId", s(p.getAsJsonObject(), "id"), "supProName", s(p.getAsJsonObject(), "supProName"),
                                "atlasItemTitle", s(p.getAsJsonObject(), "supProName"), "content", s(sup.getAsJsonObject(), "companyName"), "type", 1));
            return out;
        });

        // ---- atlases
        a.get("/atlasitems/{itemId}", r -> atlasItem(st, r, r.v("itemId"), 0));
        a.get("/atlasitems/{itemId}/prev", r -> atlasItem(st, r, r.v("itemId"), -1));
        a.get("/atlasitems/{itemId}/title", r -> {
            Ref ref = ref(st, null, r.v("itemId"));
            JsonObject book = ref != null ? ref.book : st.need("books", r.v("itemId"));
            return obj("content", s(book, "name"), "title", s(book, "name"));
        });

        // ---- the mandatory-items books ("强制性条文")
        // One per category: its books (the parents the catalogue screen hands on as bookid) with their mandatory items.
        a.get("/mbooks", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement top : st.list("categories"))
                for (JsonElement c : top.getAsJsonObject().getAsJsonArray("children"))
                    if (mandatoryBook(st, c.getAsJsonObject()).getAsJsonArray("children").size() > 0)
                        out.add(obj("id", s(c.getAsJsonObject(), "id"), "name", s(c.getAsJsonObject(), "text") + " 强制性条文",
                                "avatar", MiscRoutes.API + "/media/mbook-" + s(c.getAsJsonObject(), "id") + ".png"));
            return out;
        });
        a.get("/mbooks/{mbookId}", r -> {
            for (JsonElement top : st.list("categories"))
                for (JsonElement c : top.getAsJsonObject().getAsJsonArray("children"))
                    if (r.v("mbookId").equals(s(c.getAsJsonObject(), "id")))
                        return obj("catalogue", mandatoryBook(st, c.getAsJsonObject()), "canRead", true, "canTrial", false);
            throw new Api.Fail(200, 7005, "没有找到强制性条文");
        });

        // ---- search
        a.post("/v3/search/items", r -> {
            JsonObject b = r.obj();
            List<Ref> hits = searchItems(st, r.userOrNull(), s(b, "query"), s(b, "bookId"), s(b, "categoryId"),
                    b.has("mandatory") && b.get("mandatory").getAsBoolean(), b.has("codeLevel") ? Store.i(b, "codeLevel") : -1);
            return grouped(page(hits, parse(s(b, "page")), 10), s(b, "query"));
        });
        a.post("/search/items", r -> {
            // The older search answers the raw index response (model.SearchResult.parse, type 0). Its index reads the
            // query as two-character words and finds the items holding three of them (all, when fewer), most first:
            // the compare list sends a whole item's text.
            JsonObject b = r.obj();
            Set<String> words = new LinkedHashSet<>();
            for (String t : s(b, "query", "").split("[\\s\\p{P}]+"))
                for (int k = 0; k + 2 <= t.length() || (k == 0 && !t.isEmpty()); k++) words.add(t.substring(k, Math.min(t.length(), k + 2)));
            List<Ref> hits = searchItems(st, r.userOrNull(), String.join(" ", words), s(b, "bookId"), s(b, "categoryId"),
                    b.has("mandatory") && b.get("mandatory").getAsBoolean(), b.has("codeLevel") ? Store.i(b, "codeLevel") : -1, 3);
            return raw(itemFields(page(hits, parse(s(b, "page")), 10), hits.size(), s(b, "query")));
        });
        // The question tips robot: items matching the question's words, in the same raw form.
        a.post("/book1/item/_robot", r -> {
            JsonObject b = r.obj();
            List<Ref> hits = new ArrayList<>();
            String q = s(b, "query", "");
            for (Ref x : allItems(st)) {
                int n = 0;
                for (int k = 0; k + 2 <= q.length(); k++) if (s(x.item, "content").contains(q.substring(k, k + 2))) n++;
                if (n >= 2 || (!q.isEmpty() && s(x.item, "content").contains(q))) hits.add(x);
            }
            return raw(itemFields(page(hits, parse(s(b, "page")), 10), hits.size(), q));
        });
        a.post("/search/books", r -> {
            JsonObject b = r.obj();
            String q = s(b, "query", "");
            int type = Store.i(b, "type") == 2 ? 1 : 0; // the app's book type 1 = norms (booktype 0) and textbooks, 2 = atlases
            JsonArray hits = new JsonArray();
            for (JsonElement e : st.list("books")) {
                JsonObject book = e.getAsJsonObject();
                int bt = Store.i(book, "type"); // a textbook is found by the words of its pages too
                boolean match = Store.matches(book, q, "name", "code");
                for (Ref x : bt == 3 ? items(st, book) : new ArrayList<Ref>()) match |= Store.matches(x.item, q, "title", "content");
                if ((bt == type || bt == 3 && type == 0) && match) hits.add(bookSource(book, s(book, "name")));
            }
            return esHits(Store.page(hits, parse(s(b, "page")), 10, 0), hits.size());
        });
        Api.Handler auto = r -> {
            JsonObject b = r.obj();
            String q = s(b, "query", "");
            List<Integer> types = new ArrayList<>();
            if (b.has("autoTypes") && b.get("autoTypes").isJsonArray())
                for (JsonElement t : b.getAsJsonArray("autoTypes")) types.add(t.getAsInt());
            else if (b.has("autoType")) types.add(Store.i(b, "autoType"));
            JsonArray hits = new JsonArray();
            if (q.isEmpty()) return esHits(hits, 0);
            // The app's suggestion types: 0 books (norms and atlases, opened by their own type), 2 item words (a full
            // search), 9 tables (opened at their item).
            for (JsonObject book : searchBooks(st, r.userOrNull(), s(b, "bookId"), s(b, "categoryId"))) {
                if ((types.isEmpty() || types.contains(0)) && Store.i(book, "type") <= 1 && Store.matches(book, q, "name", "code"))
                    hits.add(bookSource(book, s(book, "name")));
                if (types.isEmpty() || types.contains(9))
                    for (Ref x : items(st, book))
                        if (Store.matches(x.item, q, "table")) {
                            JsonObject h = bookSource(book, s(x.item, "table"));
                            h.getAsJsonObject("_source").addProperty("itemid", x.itemId());
                            h.getAsJsonObject("_source").addProperty("booktype", 9);
                            hits.add(h);
                        }
            }
            if (types.isEmpty() || types.contains(2))
                for (JsonElement k : st.list("knowledge")) {
                    JsonObject kn = k.getAsJsonObject();
                    if (Store.matches(kn, q, "word")) {
                        JsonObject h = bookSource(st.need("books", s(kn, "bookId")), s(kn, "word"));
                        h.getAsJsonObject("_source").addProperty("itemid", s(kn, "itemId"));
                        h.getAsJsonObject("_source").addProperty("booktype", 2); // an item word: a full search
                        hits.add(h);
                    }
                }
            return esHits(Store.page(hits, parse(s(b, "page")), 20, 0), hits.size()); // 20 a page, as the app reads it
        };
        a.post("/v3/search/auto", auto);
        a.post("/v2/search/auto", auto);
        a.post("/v5/search/similar", r -> {
            Ref ref = ref(st, r.q("bookid"), r.q("itemid"));
            if (ref == null) throw new Api.Fail(200, 7005, "条文不存在");
            // Similar = other items sharing the most two-character words with this one.
            String text = s(ref.item, "content");
            List<Ref> hits = new ArrayList<>();
            final Map<Ref, Integer> score = new LinkedHashMap<>();
            for (Ref x : allItems(st)) {
                if (x.itemId().equals(ref.itemId())) continue;
                int n = 0;
                for (int k = 0; k + 2 <= text.length(); k++)
                    if (s(x.item, "content").contains(text.substring(k, k + 2))) n++;
                if (n >= 3) {
                    hits.add(x);
                    score.put(x, n);
                }
            }
            hits.sort((x, y) -> score.get(y) - score.get(x));
            return obj("total", hits.size(), "result", grouped(page(hits, r.qi("page", 0), 10), null));
        });

        // ---- categories, hot norms, update notices, industry lists
        a.get("/categories", r -> "1".equals(r.q("type")) ? ExamRoutes.examTabs(st) : st.list("categories"));
        a.get("/books/category/{name}", r -> {
            // With ?t=search the category's sub-categories with their books as MyBook rows, else the index answer of an exam category's books.
            String c = r.v("name");
            if ("search".equals(r.q("t"))) return categoryTree(st, c, b -> true);
            JsonArray hits = new JsonArray();
            for (JsonElement e : st.list("books")) {
                JsonObject b = e.getAsJsonObject();
                if (inCategory(st, b, c) || c.equals(s(b, "name")) || ExamRoutes.examBooks(st, c).contains(s(b, "id")))
                    hits.add(bookSource(b, s(b, "name")));
            }
            return esHits(hits, hits.size());
        });
        a.get("/books/question/{categoryId}", r -> {
            JsonArray hits = new JsonArray();
            for (String id : ExamRoutes.examBooks(st, r.v("categoryId")))
                hits.add(bookSource(st.need("books", id), s(st.need("books", id), "name")));
            return esHits(hits, hits.size());
        });
        a.get("/books", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : st.list("books")) {
                JsonObject b = e.getAsJsonObject();
                if (b.has("hot") && b.get("hot").getAsBoolean())
                    out.add(obj("id", s(b, "id"), "text", s(b, "name") + " " + s(b, "code"), "type", Store.i(b, "type")));
            }
            return out;
        });
        a.get("/updatehistories", r -> st.list("updateHistories"));
        a.get("/industries/{typeId}/books", r -> {
            // Often-used items: the industry's books, each with its mandatory items.
            JsonArray out = new JsonArray();
            for (JsonElement e : st.list("books")) {
                JsonObject b = e.getAsJsonObject();
                if (!r.v("typeId").equals(s(b, "categoryId")) && !r.v("typeId").equals(s(b, "industry"))) continue;
                JsonArray children = new JsonArray();
                List<String> ids = new ArrayList<>();
                for (Ref x : items(st, b)) if (isMandatory(x.item)) children.add(obj("id", x.itemId(), "text", s(x.item, "title")));
                for (Ref x : items(st, b)) ids.add(x.itemId());
                out.add(obj("id", s(b, "id"), "text", s(b, "name"), "count", learners(st, ids), "children", children));
            }
            return out;
        });
        a.get("/industries/{typeId}/books/{bookId}/items", r -> {
            JsonArray out = new JsonArray();
            for (Ref x : items(st, st.need("books", r.v("bookId"))))
                if (isMandatory(x.item))
                    out.add(obj("id", x.itemId(), "text", s(x.item, "title") + " " + s(x.item, "content"),
                            "count", learners(st, java.util.Collections.singletonList(x.itemId())),
                            "children", new JsonArray()));
            return out;
        });
        a.get("/bookcalcs/{calcId}", r -> {
            JsonObject u = r.user();
            JsonObject c = st.need("calculations", r.v("calcId"));
            if (Store.i(u, "vipLevel") == 0) throw new Api.Fail(200, 70011, "计算工具需开通会员后使用");
            return obj("url", s(c, "url"));
        });

        // ---- the user's library and search scopes
        a.get("/userlib", r -> {
            JsonArray lib = st.mine(r.user(), "library");
            return categoryTree(st, null, b -> contains(lib, s(b, "id")));
        });
        a.put("/userlib/scope", r -> {
            JsonObject u = r.user();
            JsonArray lib = st.mine(u, "library");
            changeBooks(st, lib, r.obj());
            u.addProperty("libBookCount", lib.size());
            return null;
        });
        a.get("/userss", r -> { // MySearchScopeFragment parses the bare list
            JsonArray out = new JsonArray();
            for (JsonElement e : st.mine(r.user(), "scopes")) {
                JsonObject sc = e.getAsJsonObject();
                out.add(obj("searchScopeId", s(sc, "searchScopeId"), "searchScopeName", s(sc, "searchScopeName"),
                        "searchScopeType", Store.i(sc, "searchScopeType")));
            }
            return raw(out);
        });
        a.post("/userss", r -> {
            JsonArray scopes = st.mine(r.user(), "scopes");
            String name = r.field("name");
            JsonObject sc = obj("searchScopeId", st.newId(), "searchScopeName",
                    name != null ? name : "搜索范围" + (scopes.size() + 1), "searchScopeType", 0, "books", new JsonArray());
            scopes.add(sc);
            return new Api.Flat(sc);
        });
        a.get("/userss/{scopeId}", r -> {
            JsonObject sc = Store.find(st.mine(r.user(), "scopes"), "searchScopeId", r.v("scopeId"));
            if (sc == null) throw new Api.Fail(200, 7005, "搜索范围不存在");
            if ("0".equals(r.q("type"))) return categoryTree(st, null, b -> contains(sc.getAsJsonArray("books"), s(b, "id")));
            JsonArray out = new JsonArray();
            for (JsonElement id : sc.getAsJsonArray("books")) {
                JsonObject b = st.byId("books", id.getAsString());
                if (b != null) out.add(obj("id", s(b, "id"), "type", String.valueOf(Store.i(b, "type")), "text", s(b, "name"),
                        "allChecked", true, "isCategory", "false"));
            }
            return raw(out); // type 1: MySearchScopeFragment parses the bare Scope list
        });
        a.put("/userss/{scopeId}/scope", r -> {
            JsonObject sc = Store.find(st.mine(r.user(), "scopes"), "searchScopeId", r.v("scopeId"));
            if (sc == null) throw new Api.Fail(200, 7005, "搜索范围不存在");
            changeBooks(st, sc.getAsJsonArray("books"), r.obj());
            return null;
        });
        a.put("/userss/{scopeId}/name", r -> {
            JsonObject sc = Store.find(st.mine(r.user(), "scopes"), "searchScopeId", r.v("scopeId"));
            if (sc == null) throw new Api.Fail(200, 7005, "搜索范围不存在");
            sc.addProperty("searchScopeName", r.field("searchScopeName"));
            return null;
        });
        a.delete("/userss/{scopeId}", r -> {
            if (removeWhere(st.mine(r.user(), "scopes"), "searchScopeId", r.v("scopeId")) == 0)
                throw new Api.Fail(200, 7005, "搜索范围不存在");
            return null;
        });

        // ---- favorites
        a.get("/userfav", r -> tree(st, st.mine(r.user(), "favorites"), null));
        a.post("/userfav", r -> {
            JsonObject u = r.user();
            Ref ref = ref(st, r.field("bookId"), r.field("itemId"));
            if (ref == null) throw new Api.Fail(200, 7005, "条文不存在");
            if (favIndex(st, u, ref.bookId(), ref.itemId()) >= 0) return obj("message", "已收藏");
            st.mine(u, "favorites").add(obj("bookId", ref.bookId(), "itemId", ref.itemId(), "created", System.currentTimeMillis()));
            return obj("message", "收藏成功");
        });
        a.delete("/userfav", r -> {
            JsonArray favs = st.mine(r.user(), "favorites");
            String book = r.q("bookId", ""), item = r.q("itemId", "");
            int n = item.isEmpty() ? removeWhere(favs, "bookId", book) : 0;
            if (!item.isEmpty()) {
                int k = favIndex(st, r.user(), book, item);
                if (k >= 0) {
                    favs.remove(k);
                    n = 1;
                }
            }
            if (n == 0) throw new Api.Fail(200, 7005, "收藏不存在");
            return null;
        });

        // ---- bookmarks and reading points
        a.get("/bookmarks", r -> tree(st, st.mine(r.user(), "bookmarks"), r.q("bookid")));
        a.post("/bookmarks", r -> {
            JsonObject u = r.user();
            Ref ref = ref(st, r.field("bookId"), r.field("itemId"));
            if (ref == null) throw new Api.Fail(200, 7005, "条文不存在");
            JsonArray marks = st.mine(u, "bookmarks");
            removeWhere(marks, "itemId", ref.itemId());
            marks.add(obj("bookId", ref.bookId(), "itemId", ref.itemId(), "type", Store.i(r.obj(), "type")));
            return null;
        });
        a.delete("/bookmarks", r -> {
            JsonArray marks = st.mine(r.user(), "bookmarks");
            int n = r.q("itemid") != null ? removeWhere(marks, "itemId", r.q("itemid")) : removeWhere(marks, "bookId", r.q("bookid"));
            if (n == 0) throw new Api.Fail(200, 7005, "书签不存在");
            return null;
        });
        a.put("/bookpoints", r -> {
            JsonObject u = r.user();
            Ref ref = ref(st, r.field("bookId"), r.field("itemId"));
            if (ref == null) throw new Api.Fail(200, 7005, "条文不存在");
            JsonArray points = st.mine(u, "bookpoints");
            removeWhere(points, "bookId", ref.bookId());
            points.add(obj("bookId", ref.bookId(), "itemId", ref.itemId(), "bookName", s(ref.book, "name"),
                    "chapterTitle", s(ref.chapter, "text"), "sectionTitle", s(ref.item, "title")));
            return null;
        });
        a.get("/bookpoints/books/{bookId}", r -> Store.find(st.mine(r.user(), "bookpoints"), "bookId", r.v("bookId")));

        // ---- item notes
        a.get("/books/{bookId}/items/{itemId}/notes", r -> {
            JsonObject n = Store.find(st.mine(r.user(), "notes"), "itemId", r.v("itemId"));
            return n == null ? obj("text", "") : obj("text", s(n, "text"), "updated", n.get("updated")); // no note yet: an empty one
        });
        a.put("/books/{bookId}/items/{itemId}/notes", r -> {
            JsonObject u = r.user();
            Ref ref = ref(st, r.v("bookId"), r.v("itemId"));
            if (ref == null) throw new Api.Fail(200, 7005, "条文不存在");
            JsonArray notes = st.mine(u, "notes");
            removeWhere(notes, "itemId", ref.itemId());
            String text = r.field("text");
            if (text != null && !text.trim().isEmpty())
                notes.add(obj("bookId", ref.bookId(), "itemId", ref.itemId(), "text", text, "updated", System.currentTimeMillis()));
            return null;
        });
        a.get("/booknotes", r -> {
            Map<String, JsonObject> books = new LinkedHashMap<>();
            for (JsonElement e : st.mine(r.user(), "notes")) {
                JsonObject n = e.getAsJsonObject();
                Ref ref = ref(st, s(n, "bookId"), s(n, "itemId"));
                if (ref == null) continue;
                JsonObject b = books.get(ref.bookId());
                if (b == null) {
                    b = obj("bookId", ref.bookId(), "bookName", s(ref.book, "name"), "notes", new JsonArray());
                    books.put(ref.bookId(), b);
                }
                b.getAsJsonArray("notes").add(obj("itemId", ref.itemId(), "content", s(n, "text"),
                        "itemChapter", s(ref.chapter, "text") + " " + s(ref.item, "title")));
            }
            JsonArray out = new JsonArray();
            for (JsonObject b : books.values()) out.add(b);
            return out;
        });

        // ---- offline books: the books the user may download, norms (0) and atlases (1), the kinds the app keeps offline
        a.get("/app/user/downloads", r -> {
            JsonObject u = r.user();
            JsonArray out = new JsonArray();
            for (JsonElement e : st.list("books")) {
                JsonObject b = e.getAsJsonObject();
                if (canRead(st, u, b) && Store.i(b, "type") <= 1)
                    out.add(obj("id", s(b, "id"), "name", s(b, "name"), "type", Store.i(b, "type")));
            }
            return out;
        });
        // the ids of the downloaded books the server has a newer version of; offline reading is for members
        a.get("/app/user/books/status", r -> {
            JsonObject u = r.user();
            if (Store.i(u, "vipLevel") == 0) throw new Api.Fail(200, 7001, "请开通会员后离线阅读");
            JsonArray out = new JsonArray();
            for (JsonElement e : st.list("books")) {
                JsonObject b = e.getAsJsonObject(), had = downloaded(st, u, s(b, "id"));
                if (had != null && Store.i(had, "version") < Store.i(b, "version")) out.add(s(b, "id"));
            }
            return out;
        });
        // a download (c: channel) is noted with the book's version and answers the zipped book's address
        Api.Handler download = r -> {
            JsonObject u = r.user(), b = st.need("books", r.v("bookId"));
            if (!canRead(st, u, b)) throw new Api.Fail(200, 7001, "请开通会员或购买本书后下载");
            removeWhere(st.mine(u, "downloads"), "bookId", s(b, "id"));
            st.mine(u, "downloads").add(obj("bookId", s(b, "id"), "version", Store.i(b, "version")));
            return obj("version", Store.i(b, "version"),
                    "downloadUrl", "https://api.backend.example/aec/offline/" + s(b, "id") + ".zip?t=" + r.token());
        };
        a.post("/books/{bookId}", download);
        a.post("/atlases/{bookId}", download);
        a.get("/offline/{file}", r -> {
            JsonObject b = st.need("books", r.v("file").replace(".zip", ""));
            if (!canRead(st, r.user(), b)) throw new Api.Fail(200, 7001, "请开通会员或购买本书后下载");
            return new Api.Raw(200, "application/zip", offlineZip(st, b));
        });
    }

    /** The user's download of a book (this run's, else the one data.json notes from before), or null. */
    static JsonObject downloaded(Store st, JsonObject u, String bookId) {
        JsonObject d = Store.find(st.mine(u, "downloads"), "bookId", bookId);
        return d != null || !u.has("downloads") ? d : Store.find(u.getAsJsonArray("downloads"), "bookId", bookId);
    }

    /** Content as Utils.decrypt reads it: Base64 of the UTF-8 bytes XORed with the key's bytes. */
    static String scramble(String text, String key) {
        byte[] d = text.getBytes(StandardCharsets.UTF_8), k = key.getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < d.length; i++) d[i] ^= k[i % k.length];
        return Base64.getEncoder().encodeToString(d);
    }

    /**
     * An offline book as Utils.downloadOffline unpacks it: index.html (the reader page), book.json
     * {"overview": Overview with the catalogue as text, "items": [Detail]} (a text item is keyed by its id, an atlas
     * page, which is a Base64 image, by its step), and bookimages/ with the atlas pages.
     */
    static byte[] offlineZip(Store st, JsonObject b) throws IOException {
        boolean atlas = Store.i(b, "type") == 1;
        List<Ref> all = items(st, b);
        JsonArray details = new JsonArray(), explains = new JsonArray(), pages = new JsonArray();
        for (int k = 0; k < all.size(); k++) {
            Ref x = all.get(k);
            String id = x.itemId(), explain = x.item.has("explain") ? id + "e" : null;
            String chain = s(b, "name") + " > " + s(x.chapter, "text");
            String content = atlas ? Base64.getEncoder().encodeToString(MiscRoutes.PNG)
                    : "<h3>" + s(x.item, "title") + "</h3><p>" + s(x.item, "content") + "</p>";
            details.add(obj("id", id, "title", s(x.item, "title"), "chapterChain", chain, "standard", true,
                    "mandatory", isMandatory(x.item), "explainId", explain,
                    "nextItemId", k + 1 < all.size() ? all.get(k + 1).itemId() : null,
                    "content", scramble(content, atlas ? String.valueOf(k + 1) : id)));
            if (explain != null)
                explains.add(obj("id", explain, "title", s(x.item, "title"), "chapterChain", chain, "standard", false,
                        "content", scramble("<p>" + s(x.item, "explain") + "</p>", explain)));
            pages.add(obj("id", String.valueOf(k + 1), "text", s(x.item, "title")));
        }
        details.addAll(explains);
        JsonObject cat = atlas ? obj("id", s(b, "id"), "text", s(b, "name"), "nodeList", pages) : catalogue(st, null, b, false);
        JsonObject overview = obj("id", s(b, "id"), "name", s(b, "name"), "type", Store.i(b, "type"),
                "about", s(b, "about"), "catalogue", cat.toString());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("index.html"));
            zip.write(OFFLINE_PAGE.getBytes(StandardCharsets.UTF_8));
            zip.putNextEntry(new ZipEntry("book.json"));
            zip.write(obj("overview", overview, "items", details).toString().getBytes(StandardCharsets.UTF_8));
            zip.putNextEntry(new ZipEntry("bookimages/"));
            for (int k = 0; atlas && k < all.size(); k++) {
                zip.putNextEntry(new ZipEntry("bookimages/" + all.get(k).itemId() + ".png"));
                zip.write(MiscRoutes.PNG);
            }
        }
        return out.toByteArray();
    }

    /** The offline reader: OfflineBookFragment calls pullUpAction() and findCurrentItemId(); the page calls handler. */
    static final String OFFLINE_PAGE = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
            + "<meta name=\"viewport\" content=\"width=device-width\"></head><body><div id=\"items\"></div><script>\n"
            + "var q = {};\n"
            + "location.search.substring(1).split('&').forEach(function (kv) { var p = kv.split('='); q[p[0]] = decodeURIComponent(p[1] || ''); });\n"
            + "var next = q.itemid, current = q.itemid, box = document.getElementById('items');\n"
            + "function pullUpAction() { if (next) window.handler.findItems(q.bookid, next, 2); }\n"
            + "function findCurrentItemId() { return current; }\n"
            + "function fillInItems(json, type) {\n"
            + "  var r = JSON.parse(json);\n"
            + "  (r.readItemVOList || []).forEach(function (it) {\n"
            + "    var d = document.createElement('div');\n"
            + "    d.innerHTML = it.content;\n"
            + "    d.onclick = function () { current = it.itemId; };\n"
            + "    if (it.explainItemId) {\n"
            + "      var a = document.createElement('a');\n"
            + "      a.textContent = '条文说明';\n"
            + "      a.onclick = function () { window.handler.openExplain(q.bookid, it.explainItemId); };\n"
            + "      d.appendChild(a);\n"
            + "    }\n"
            + "    [].forEach.call(d.getElementsByTagName('img'), function (img) {\n"
            + "      img.onclick = function () { window.handler.openImage(img.getAttribute('src')); };\n"
            + "    });\n"
            + "    box.appendChild(d);\n"
            + "  });\n"
            + "  next = r.nextStartItemId;\n"
            + "}\n"
            + "window.onscroll = function () { if (window.innerHeight + window.scrollY >= document.body.offsetHeight - 2) pullUpAction(); };\n"
            + "</script></body></html>";

    static Object atlasItem(Store st, Api.Req r, String itemId, int step) {
        Ref ref = ref(st, null, itemId);
        if (ref == null) throw new Api.Fail(200, 7005, "图集条目不存在");
        List<Ref> all = items(st, ref.book);
        int k = indexOf(all, itemId) + step;
        if (k < 0) return null;
        Ref x = all.get(k);
        boolean read = canRead(st, r.userOrNull(), x.book);
        if (!read) throw new Api.Fail(200, 7001, "请开通会员后查看图集");
        return obj("atlasId", x.bookId(), "atlasItemId", x.itemId(), "title", s(x.item, "title"), "url", s(x.item, "url"),
                "nextAtlasItemId", k + 1 < all.size() ? all.get(k + 1).itemId() : null);
    }

    /** Adds (type 1) or removes (type 0) books: bookIdList, atlasIdList, bookIdAndCategoryIdList or bookId/categoryId. */
    static void changeBooks(Store st, JsonArray into, JsonObject body) {
        boolean add = Store.i(body, "type") == 1;
        List<String> ids = new ArrayList<>();
        for (String key : new String[]{"bookIdList", "atlasIdList"})
            if (body.has(key) && body.get(key).isJsonArray())
                for (JsonElement e : body.getAsJsonArray(key)) ids.add(e.getAsString());
        List<JsonObject> pairs = new ArrayList<>();
        pairs.add(body);
        if (body.has("bookIdAndCategoryIdList") && body.get("bookIdAndCategoryIdList").isJsonArray())
            for (JsonElement e : body.getAsJsonArray("bookIdAndCategoryIdList")) pairs.add(e.getAsJsonObject());
        for (JsonObject p : pairs) {
            if (s(p, "bookId") != null && !s(p, "bookId").isEmpty()) ids.add(s(p, "bookId"));
            else if (s(p, "categoryId") != null && !s(p, "categoryId").isEmpty())
                for (JsonElement b : st.list("books"))
                    if (inCategory(st, b.getAsJsonObject(), s(p, "categoryId"))) ids.add(s(b.getAsJsonObject(), "id"));
        }
        for (String id : ids) {
            if (st.byId("books", id) == null) continue;
            JsonArray copy = new JsonArray();
            for (JsonElement e : into) if (!e.getAsString().equals(id)) copy.add(e);
            while (into.size() > 0) into.remove(0);
            into.addAll(copy);
            if (add) into.add(id);
        }
    }

    static int parse(String page) {
        try {
            return Integer.parseInt(page);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static Api.Raw raw(JsonElement e) {
        return Api.bare(e);
    }
}
