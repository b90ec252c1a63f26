/*
 * Shows one featured video and a list of videos for a book, both fetched through RemoteApi with
 * the string extras bookid and itemid read from getActivityIntent. setupUI inflates the layout and
 * binds the views; onActivityCreated then loads the header video, installs the list click handler
 * and loads the list. The header response fills currentVideo, which the header and comment clicks
 * read, and the list response fills videoList, which item clicks index into. A download request
 * from a list row stores that video's fields in member strings so that onRequestPermissionsResult
 * can start the same download under request code 100.
 */
package com.mivetro;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.mivetro.adapter.VideoListAdapter;
import com.mivetro.model.VideoVOListEntity;
import com.mivetro.api.RemoteApi;
import com.mivetro.utils.Utils;
import com.mivetro.widget.VideoListView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class BookVideoFragment extends NavBarFragment
{

    @Bind(R.id.video_book_ImageView)
    ImageView book_ImageView;

    @Bind(R.id.video_teacher_name_TextVeiew)
    TextView teacherName_TextView;

    @Bind(R.id.video_introduce_TextView)
    TextView introduce_TextView;

    @Bind(R.id.video_watch_number_TextView)
    TextView videoWatch_TextView;

    @Bind(R.id.video_comment_TextView)
    TextView comment_TextView;

    @Bind(R.id.video_book_list_ListView)
    VideoListView videoBook_ListView;

    @Bind(R.id.book_video_hasvieo_TextView)
    TextView hasVideo_TextView;

    @Bind(R.id.video_hasVideo_Relative)
    RelativeLayout hasVideo_Relative;

    /**
     * Null until a header response parses; commentVideo returns early while it is null, but
     * openExpertVideo passes it on unchanged.
     */
    private VideoVOListEntity currentVideo;

    /**
     * Replaced by each list response; the item click handler reads from it, so it is null before
     * the first non-empty response.
     */
    private List<VideoVOListEntity> videoList;

    private VideoListAdapter videoAdapter;

    public static int requestCount;

    /**
     * These five fields hold the row whose download was requested last, read back by
     * onRequestPermissionsResult; a second request before the permission answer overwrites them.
     */
    private String videoId;
    private String videoName;
    private String teacherName;
    private String videoDescription;
    private String videoDuration;

    /**
     * initListView dereferences videoBook_ListView without a null check, so this relies on setupUI
     * having bound the views before this callback runs.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        initHeadVideo();
        initListView();
        refresh();
    }

    @OnClick(R.id.video_book_Linear)
    public void openExpertVideo()
    {
        // Runs on a tap of the header container; before the header response arrives, currentVideo
        // is still null here.
        openVideoActivity(currentVideo);
    }

    public void initHeadVideo()
    {
        // The listener runs when the request completes, which may be after the user has left the
        // screen, hence the isActivityValid guard below.
        Response.Listener<String> videoListener = new Response.Listener<String>()
        {
            @Override
            public void onResponse(String videoResponse)
            {
                // An empty body or an invalid activity both fall through to the else branch, which
                // shows the no-video text and hides the header block.
                if (Utils.notEmpty(videoResponse) && isActivityValid())
                {
                    Gson gson = new Gson();
                    // Gson returns null for a body that is the JSON literal null, which the next
                    // check catches.
                    currentVideo = gson.fromJson(videoResponse, VideoVOListEntity.class);
                    if (currentVideo != null)
                    {
                        // 设置头部视频数据
                        ImageLoader.getInstance().displayImage(currentVideo
                                .getThumbnail(), book_ImageView, Utils.imageLoaderVideoOptions(getActivity()));
                        // Each view is null-checked because the binder's unbind may have cleared
                        // these fields before the response arrived.
                        if (teacherName_TextView != null)
                        {
                            if (Utils.notEmpty(currentVideo.getTeacher()))
                            {
                                teacherName_TextView.setText(currentVideo.getTeacher());

                            } else
                            {
                                // A placeholder is shown when the teacher name is empty, so the
                                // field never shows blank.
                                teacherName_TextView.setText("暂无");
                            }
                        }
                        if (introduce_TextView != null)
                        {
                            if (Utils.notEmpty(currentVideo.getDescription()))
                            {
                                introduce_TextView.setText("简介 : " +
                                        currentVideo.getDescription());
                            } else
                            {
                                introduce_TextView.setText("简介 ：暂无");
                            }
                        }
                        if (videoWatch_TextView != null)
                        {
                            // Concatenating with an empty string turns the count into text, so
                            // setText receives a CharSequence.
                            videoWatch_TextView.setText(currentVideo.getViewCount() + "");
                        }
                        if (comment_TextView != null)
                        {
                            comment_TextView.setText(currentVideo.getCommentCount() + "");
                        }

                    }
                } else
                {
                    if (hasVideo_TextView != null)
                    {
                        hasVideo_TextView.setVisibility(View.VISIBLE);
                        if (hasVideo_Relative != null)
                        {
                            hasVideo_Relative.setVisibility(View.GONE);
                        }

                    }
                }
            }
        };
        // Both extras must be present; if either is missing, no request is sent and the header
        // keeps whatever the layout shows by default.
        String bookId = this.getActivityIntent().getStringExtra("bookid");
        // This local shadows the videoId field, so the header request leaves the stored download
        // fields untouched.
        String videoId = this.getActivityIntent().getStringExtra("itemid");
        if (bookId != null && videoId != null)
        {
            RemoteApi.getInstance().getItemVideoList(getActivity(), bookId, videoId, videoListener, errorListener);
        }
    }

    @Override
    protected View setupUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.activity_special, null, false);
        setRootView(view);
        // Fills every @Bind field and wires every @OnClick method through
        // BookVideoFragment$$ViewBinder; the view must be bound before onActivityCreated touches
        // any of them.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected String getTitleText()
    {
        return "专家解读";
    }

    /**
     * 评论视频
     */
    @OnClick(R.id.video_comment_Linear)
    public void commentVideo()
    {
        // A tap before the header loads, or after it failed, does nothing instead of opening
        // comments without an id.
        if (currentVideo == null)
        {
            return;
        }
        Intent intent = new Intent(getActivity(), CommentActivity.class);
        // currentVideo is set here, since the header response has been parsed.
        intent.putExtra("commentId", currentVideo.getVideoId());
        intent.putExtra("commentType", 0);
        startActivity(intent);
    }

    public void initListView()
    {
        videoBook_ListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // The row id, not the position, is used as the index, so this depends on
                // VideoListAdapter's item ids equalling list indices.
                VideoVOListEntity video = videoList.get((int) id);
                openVideoActivity(video);
            }
        });
    }

    /**
     * 打开视频列表页面
     */
    @OnClick(R.id.video_category_item_Relative)
    public void moreVideo()
    {
        String s = this.getActivityIntent().getStringExtra("bookid");
        // Nothing opens when the bookid extra is null or empty.
        if (Utils.notEmpty(s))
        {
            Intent intent = new Intent(getActivity(), VideoListActivity.class);
            intent.putExtra("bookid", s);
            // The list screen receives the same bookid plus the book list type constant from
            // VideoListFragment.
            intent.putExtra("videoListType", VideoListFragment.TYPE_FROM_BOOK);
            startActivity(intent);
        }
    }

    public void refresh()
    {
        Response.Listener<String> videoListener = new Response.Listener<String>()
        {
            @Override
            public void onResponse(String response)
            {
                // Same guard as the header listener: a late response after the screen is gone, or
                // an empty body, is ignored.
                if (isActivityValid() && Utils.notEmpty(response))
                {
                    // The anonymous TypeToken subclass keeps the full generic type
                    // ArrayList<VideoVOListEntity>, which a plain class literal would lose to
                    // erasure.
                    Type type = new TypeToken<ArrayList<VideoVOListEntity>>()
                    {
                    }.getType();
                    videoList = new Gson().fromJson(response, type);
                    // A null or empty result sets no new adapter, so the list keeps whatever it
                    // showed before.
                    if (videoList != null && videoList.size() > 0)
                    {
                        videoAdapter = new VideoListAdapter(videoList, getActivity(), R.layout
                                .video_gridview);
                        if (videoBook_ListView != null)
                        {
                            videoBook_ListView.setAdapter(videoAdapter);
                        }

                        if (videoAdapter != null)
                        {
                            videoAdapter.setDownLoadView(new VideoListAdapter.SetDownLoadVideo()
                            {
                                @Override
                                public void downLoadVideo(final VideoVOListEntity videoVO)
                                {
                                    // The row's fields are stored before the permission check,
                                    // because the permission result arrives in a separate callback
                                    // with no access to videoVO.
                                    videoId = videoVO.getVideoId();
                                    videoName = videoVO.getVideoName();
                                    teacherName = videoVO.getTeacher();
                                    videoDescription = videoVO.getDescription();
                                    videoDuration = Utils.conversion(videoVO.getDuration());
                                    // Request code 100 must match the code checked in
                                    // onRequestPermissionsResult, which repeats this download from
                                    // the stored fields.
                                    Utils.permissionJudge(BookVideoFragment.this,
                                                    100,
                                                    new Runnable()
                                                    {
                                                        @Override
                                                        public void run()
                                                        {
                                                            Utils.downloadVideo(getActivity(), videoVO.getVideoId(), videoVO.getVideoName(),
                                                                    videoVO.getTeacher(), videoVO.getDescription(), videoDuration);
                                                        }
                                                    });
                                }
                            });
                        }
                    }
                }
            }
        };
        String bookid = this.getActivityIntent().getStringExtra("bookid");
        if (bookid != null)
        {
            // The list request is sent only when the bookid extra is present; otherwise the list
            // stays empty.
            RemoteApi.getInstance().getBookVideo(getActivity(), bookid, 0, 10, videoListener, errorListener);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // An OK result for request code 100 reloads both the list and the header.
        if (requestCode == 100)
        {
            if (resultCode == Activity.RESULT_OK)
            {
                refresh();
                initHeadVideo();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first requested permission is examined, and only when it is external storage
        // write access.
        if (requestCode == 100 && permissions.length > 0 && permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE))
        {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED)
            {
                // Uses the fields stored by the last downLoadVideo call, since the row object is
                // no longer reachable here.
                Utils.downloadVideo(getActivity(), videoId, videoName, teacherName, videoDescription, videoDuration);
            } else                  // 权限未被授予
            {
                // When access is refused, a dialog shows the video permission message from string
                // resources instead of downloading.
                Utils.permissionDialog(getActivity(), getActivity().getString(R.string.video_permission_toast));
            }
        }
    }
}
