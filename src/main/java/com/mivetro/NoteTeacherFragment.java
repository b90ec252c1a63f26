/*
 * Shows a QuestionListView as a note page and hands view creation to it with the same inflater,
 * container and saved state.
 */
package com.mivetro;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mivetro.widget.QuestionListView;

public class NoteTeacherFragment extends Fragment implements PageRefreshable{
    private QuestionListView contentView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Built once per fragment instance, so later view creations reuse the same list object.
        if (contentView == null) {
            contentView = new QuestionListView(getActivity());
        }
        return contentView.onCreateMyView(inflater, container, savedInstanceState);
    }
}
