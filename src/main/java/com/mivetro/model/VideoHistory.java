/*
 * Describes one video record and the table that stores it: static strings name the table and its
 * columns, two static methods build the create and drop statements from them, and the instance
 * fields hold one row's values. Status constants mark a row as preparing, downloading, finished or
 * failed.
 */
package com.mivetro.model;

public class VideoHistory {

    /**
     * Both statements are built from these names, so renaming one changes the emitted SQL; an
     * existing table keeps its old columns because creation uses if not exists.
     */
    public static final String TABLE_NAME = "videos";
    public static final String ID = "_id";
    public static final String NAME = "name";
    public static final String FILEPATH = "path";
    public static final String CURRENT = "current";
    public static final String TOTAL = "total";
    public static final String EXPERTNAME = "expertName";
    public static final String INTRODUCE = "introduce";
    public static final String DURATION = "duration";
    public static final String STATUS = "status";

    /**
     * Appends in this order and returns: create table if not exists videos (_id varchar primary
     * key,name varchar,path varchar,current integer,total integer,expertName varchar,introduce
     * varchar,duration varchar,status integer). The capacity of 64 is only a starting size; the
     * buffer grows as text is appended.
     */
    public static String createTableString() {
        StringBuffer sb = new StringBuffer(64);
        sb.append("create table if not exists ").append(TABLE_NAME).append(" (")
                .append(ID).append(" varchar primary key,")
                .append(NAME).append(" varchar,")
                .append(FILEPATH).append(" varchar,")
                .append(CURRENT).append(" integer,")
                .append(TOTAL).append(" integer,")
                .append(EXPERTNAME).append(" varchar,")
                .append(INTRODUCE).append(" varchar,")
                .append(DURATION).append(" varchar,")
                .append(STATUS).append(" integer")
                .append(")");
        return sb.toString();
    }

    public static String newDeleteTableString() {
        StringBuffer sb = new StringBuffer(64);
        // Dropping removes every stored row; if exists keeps the statement from failing when the
        // table is absent.
        sb.append("DROP TABLE IF EXISTS ").append(TABLE_NAME);
        return sb.toString();
    }




    private String _id;
    private String name;
    private String filePath;
    private String expertName;
    private String introduce;
    private String duration;
    private long current;
    private long total;
    private int status;

    /**
     * A new VideoHistory has status 0, which matches none of these four constants until setStatus
     * runs.
     */
    public static final int STATUS_FINISHED = 3;
    public static final int STATUS_DOWNLOADING = 2;
    public static final int STATUS_PREPARING = 1;
    public static final int STATUS_FAIL = -1;

    public long getCurrent() {
        return current;
    }

    public String getDuration() {
        return duration;
    }

    public String getExpertName() {
        return expertName;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getId() {
        return _id;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getName() {
        return name;
    }

    public int getStatus() {
        return status;
    }

    public long getTotal() {
        return total;
    }

    public void setCurrent(long current) {
        this.current = current;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setExpertName(String expertName) {
        this.expertName = expertName;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setId(String id) {
        this._id = id;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTotal(long total) {
        this.total = total;
    }



}
