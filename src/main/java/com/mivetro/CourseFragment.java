/*
 * Shows the course list and opens EnrollActivity for a tapped course. onResume calls loadCourse on
 * every resume, and each response replaces the shared courses list and sets a fresh CourseAdapter,
 * so the list is fetched again whenever the user returns. The click listener set in setupUI reads
 * that same list, and taps before the first response are ignored because it is still null.
 */
package com.mivetro;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivetro.api.RemoteApi;
import com.mivetro.model.Course;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class CourseFragment extends NavBarFragment {

    @Bind(R.id.course_listView)
    ListView course_ListView;

    /**
     * Null until the first response; replaced wholesale by every later one.
     */
    private List<Course> courses;

    @Override
    protected String getTitle() {
        return getActivity().getString(R.string.title_activity_course);
    }

    @Override
    protected View setupUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_course,null);
        setRootView(view);
        ButterKnife.bind(this,view);
        course_ListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(courses != null) {
                    Intent intent = new Intent(getActivity(), EnrollActivity.class);
                    // Looks up the course by the row id cast to int, so the adapter's ids must
                    // equal list positions; courseId and paid are the extras EnrollFragment reads.
                    intent.putExtra("courseId",courses.get((int)id).getCourseId());
                    intent.putExtra("paid",courses.get((int)id).getPaid());
                    startActivity(intent);
                }
            }
        });
        return view;
    }

    public void loadCourse(){
        RemoteApi.getInstance().getAllCourses(getActivity(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if(response != null) {
                    Gson gson = new Gson();
                    Type listType = new TypeToken<ArrayList<Course>>() {
                    }.getType();
                    courses = gson.fromJson(response, listType);
                    // The response can arrive after the view is unbound, when the list field is
                    // null.
                    if(course_ListView != null) {
                        CourseAdapter courseAdapter = new CourseAdapter(courses, getActivity(), R.layout.course_list_item);
                        course_ListView.setAdapter(courseAdapter);
                    }
                }
            }
        },errorListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        loadCourse();
    }
}
