/*
 * Builds the launcher screen from two RecyclerViews: conversations read from MessageDao and
 * reloaded on each resume, and a paged user list fed by UserViewModel. Each change to the search
 * text asks the view model for a new LiveData and moves the single observer onto it, so only the
 * latest query feeds the adapter. onCreate must call getAllUsers before the first observeUsers,
 * because observeUsers reads the LiveData that call sets.
 */
package com.symevia.barbaragordan;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.symevia.barbaragordan.adapter.LastMessageAdapter;
import com.symevia.barbaragordan.adapter.UseListAdapter;
import com.symevia.barbaragordan.adapter.UserViewModel;
import com.symevia.barbaragordan.model.UserInfo;

import java.util.ArrayList;

/**
 * The launcher: the conversation list, the user list and a search field over the users.
 */
public class MainActivity extends AppCompatActivity {

    private LastMessageAdapter lastMessageAdapter;
    private UseListAdapter useListAdapter;
    private UserViewModel userViewModel;
    private LiveData<PagedList<UserInfo>> users;
    /**
     * Kept in a field so the same observer instance can be removed from the previous LiveData; a
     * fresh lambda on each call could not be removed.
     */
    private final Observer<PagedList<UserInfo>> usersObserver = list -> useListAdapter.submitList(list);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Starts empty; onResume loads the rows.
        lastMessageAdapter = new LastMessageAdapter(new ArrayList<>(), this);
        bindList(R.id.conversationRecyclerView, lastMessageAdapter);
        useListAdapter = new UseListAdapter();
        useListAdapter.setContext(this);
        bindList(R.id.userRecyclerView, useListAdapter);

        // NewInstanceFactory builds UserViewModel through its no-argument constructor, and the
        // provider keeps one instance for this activity.
        userViewModel = new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory()).get(UserViewModel.class);
        userViewModel.getAllUsers(this);
        observeUsers();

        ((EditText) findViewById(R.id.search)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs a new query on every edit; the tests show that clearing the text lists
                // every user again.
                userViewModel.searchByUserName(MainActivity.this, s.toString());
                observeUsers();
            }
        });
    }

    private void bindList(int id, RecyclerView.Adapter<?> adapter) {
        RecyclerView recyclerView = findViewById(id);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Each getAllUsers or searchByUserName call replaces pagedListLiveData, so the old one is
     * dropped and the new one observed.
     */
    private void observeUsers() {
        // Null on the first call, which comes from onCreate.
        if (users != null) {
            users.removeObserver(usersObserver);
        }
        users = userViewModel.pagedListLiveData;
        users.observe(this, usersObserver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on the main thread, which App allows; reloading here makes conversations stored
        // while the screen was away show up on return.
        lastMessageAdapter.updatelist(App.get().getDB().messageDao().findMessages());
    }
}
