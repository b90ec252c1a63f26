/*
 * Holds a search reply in the same envelope and shard, hit and source layout as StatusSearchAuto,
 * with two changes per hit: a HighlightEntity carrying a list of term strings, and a source that
 * adds a weight double and drops bookname and itemid. Every class only stores what its setters
 * receive. Unlike StatusSearchAuto, HitsChildEntity, HighlightEntity and SourceEntity are inner,
 * not static, classes, which changes how they are created.
 */
package com.mivetro.model;

import java.util.List;

/**
 * statusCode defaults to 0 and data and msg to null until set.
 */
public class StatusSearchResult {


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
     * Underscore names are kept as written, so any name-based mapping depends on them; took is an
     * int with no unit given here.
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
         * Three independent ints; no sum between them is enforced.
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
         * 250 is representable; max_score is a double defaulting to 0.0.
         */
        public static class HitsEntity {

            private List<HitsChildEntity> hits;
            private double max_score;
            private int total;

            public void setHits(List<HitsChildEntity> hits) {
                this.hits = hits;
            }

            public void setMax_score(double max_score) {
                this.max_score = max_score;
            }

            public void setTotal(int total) {
                this.total = total;
            }

            public List<HitsChildEntity> getHits() {
                return hits;
            }

            public double getMax_score() {
                return max_score;
            }

            public int getTotal() {
                return total;
            }

            /**
             * Non-static inner class: each instance is tied to an enclosing HitsEntity, so code
             * building one by hand must write hitsEntity.new HitsChildEntity() rather than new
             * HitsChildEntity().
             */
            public class HitsChildEntity {

                private String _id;
                private String _index;
                private double _score;
                private SourceEntity _source;
                private String _type;
                /**
                 * Null when a hit carries no highlight data, so check it before calling getTerm.
                 */
                private HighlightEntity highlight;

                public HighlightEntity getHighlight() {
                    return highlight;
                }

                public void setHighlight(HighlightEntity highlight) {
                    this.highlight = highlight;
                }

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
                 * Inner class of HitsChildEntity, so building one by hand needs a hit instance, as
                 * in hit.new HighlightEntity(); term holds zero or more strings and is null until
                 * set.
                 */
                public class HighlightEntity {
                    private List<String> term;

                    public List<String> getTerm() {
                        return term;
                    }

                    public void setTerm(List<String> term) {
                        this.term = term;
                    }
                }

                /**
                 * Also an inner class, created as hit.new SourceEntity(); weight is a double and
                 * booktype an int, both 0 when unset.
                 */
                public class SourceEntity {

                    private String bookid;
                    private int booktype;
                    private String category;
                    private String term;
                    private double weight;

                    public String getBookid() {
                        return bookid;
                    }

                    public int getBooktype() {
                        return booktype;
                    }

                    public String getCategory() {
                        return category;
                    }

                    public String getTerm() {
                        return term;
                    }

                    public double getWeight() {
                        return weight;
                    }

                    public void setBookid(String bookid) {
                        this.bookid = bookid;
                    }

                    public void setBooktype(int booktype) {
                        this.booktype = booktype;
                    }

                    public void setCategory(String category) {
                        this.category = category;
                    }

                    public void setTerm(String term) {
                        this.term = term;
                    }

                    public void setWeight(double weight) {
                        this.weight = weight;
                    }
                }
            }
        }
    }
}
