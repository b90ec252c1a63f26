/*
 * Holds one search reply as a tree of plain objects: an envelope with a status code, a message and
 * a DataEntity payload, which carries shard counts, a took value, a timed-out flag and a
 * HitsEntity with the matching hits. Each hit wraps a SourceEntity describing one book item.
 * Nothing here computes or checks values, so the tree is only as complete as whoever fills it. All
 * nested classes are static, so each can be created on its own with new.
 */
package com.mivetro.model;

import java.util.List;

/**
 * Unset fields keep Java defaults: getData and getMsg return null and getStatusCode returns 0
 * until the setters run, so a 0 code cannot be told apart from a missing one.
 */
public class StatusSearchAuto {


    private DataEntity data;
    private String msg;
    private int statusCode;

    public void setData(DataEntity data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public DataEntity getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public int getStatusCode() {
        return statusCode;
    }

    /**
     * Payload shaped like a search-engine reply: shard summary, hit block, a timed_out flag and
     * took, an int with no unit given here. Field names keep their underscores, so any mapping by
     * field name depends on these exact spellings.
     */
    public static class DataEntity {

        private ShardsEntity _shards;
        private HitsEntity hits;
        private boolean timed_out;
        private int took;

        public void set_shards(ShardsEntity _shards) {
            this._shards = _shards;
        }

        public void setHits(HitsEntity hits) {
            this.hits = hits;
        }

        public void setTimed_out(boolean timed_out) {
            this.timed_out = timed_out;
        }

        public void setTook(int took) {
            this.took = took;
        }

        public ShardsEntity get_shards() {
            return _shards;
        }

        public HitsEntity getHits() {
            return hits;
        }

        public boolean isTimed_out() {
            return timed_out;
        }

        public int getTook() {
            return took;
        }

        /**
         * Three independent ints; nothing enforces that successful plus failed equals total, so
         * callers relying on that must check it.
         */
        public static class ShardsEntity {

            private int failed;
            private int successful;
            private int total;

            public void setFailed(int failed) {
                this.failed = failed;
            }

            public void setSuccessful(int successful) {
                this.successful = successful;
            }

            public void setTotal(int total) {
                this.total = total;
            }

            public int getFailed() {
                return failed;
            }

            public int getSuccessful() {
                return successful;
            }

            public int getTotal() {
                return total;
            }
        }

        /**
         * total and the size of hits are stored separately, so a 10-element list beside a total of
         * 250 is representable; use total for the reported count and hits.size() for what is held.
         */
        public static class HitsEntity {

            /**
             * Null until setHits runs, so callers iterating it must handle null as well as an
             * empty list.
             */
            private List<HitChildEntity> hits;
            private double max_score;
            private int total;

            public void setHits(List<HitChildEntity> hits) {
                this.hits = hits;
            }

            public void setMax_score(double max_score) {
                this.max_score = max_score;
            }

            public void setTotal(int total) {
                this.total = total;
            }

            public List<HitChildEntity> getHits() {
                return hits;
            }

            public double getMax_score() {
                return max_score;
            }

            public int getTotal() {
                return total;
            }

            /**
             * One match: _index, _type and _id locate it, _score is a double that reads 0.0 when
             * unset, and _source holds the item fields.
             */
            public static class HitChildEntity {

                private String _id;
                private String _index;
                private double _score;
                private SourceEntity _source;
                private String _type;

                public void set_id(String _id) {
                    this._id = _id;
                }

                public void set_index(String _index) {
                    this._index = _index;
                }

                public void set_score(double _score) {
                    this._score = _score;
                }

                public void set_source(SourceEntity _source) {
                    this._source = _source;
                }

                public void set_type(String _type) {
                    this._type = _type;
                }

                public String get_id() {
                    return _id;
                }

                public String get_index() {
                    return _index;
                }

                public double get_score() {
                    return _score;
                }

                public SourceEntity get_source() {
                    return _source;
                }

                public String get_type() {
                    return _type;
                }

                /**
                 * booktype is an int with no named values here and defaults to 0; the string
                 * fields stay null until set.
                 */
                public static class SourceEntity {

                    private String bookid;
                    private String bookname;
                    private int booktype;
                    private String category;
                    private String itemid;
                    private String term;

                    public void setBookid(String bookid) {
                        this.bookid = bookid;
                    }

                    public void setBookname(String bookname) {
                        this.bookname = bookname;
                    }

                    public void setBooktype(int booktype) {
                        this.booktype = booktype;
                    }

                    public void setCategory(String category) {
                        this.category = category;
                    }

                    public void setItemid(String itemid) {
                        this.itemid = itemid;
                    }

                    public void setTerm(String term) {
                        this.term = term;
                    }

                    public String getBookid() {
                        return bookid;
                    }

                    public String getBookname() {
                        return bookname;
                    }

                    public int getBooktype() {
                        return booktype;
                    }

                    public String getCategory() {
                        return category;
                    }

                    public String getItemid() {
                        return itemid;
                    }

                    public String getTerm() {
                        return term;
                    }
                }
            }
        }
    }
}
