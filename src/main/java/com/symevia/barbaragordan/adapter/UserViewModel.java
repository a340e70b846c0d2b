/*
 * Builds LiveData paged lists of stored users, either all of them or those whose name matches a
 * search text, passing the current user's id to the query when someone is signed in. Each call
 * replaces pagedListLiveData with a new LiveData, so anyone observing the old one must observe the
 * new field after getAllUsers or searchByUserName.
 */
package com.symevia.barbaragordan.adapter;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;
import android.content.Context;

import com.symevia.barbaragordan.App;
import com.symevia.barbaragordan.dao.UserInfoDao;
import com.symevia.barbaragordan.model.UserInfo;
import com.symevia.barbaragordan.service.ImplementationFactory;
import com.symevia.barbaragordan.service.UserService;
import com.symevia.barbaragordan.util.Util;

public class UserViewModel extends ViewModel {
    // Creating LiveData and PagedList Object
    public LiveData<PagedList<UserInfo>> pagedListLiveData;

    /**
     * With these values, pages hold 20 items and the next page is requested when the view is
     * within 10 items (5 × 2) of the loaded edge.
     */
    private static final int PAGE_SIZE = 20;
    private static final int PREFETCH_DISTANCE = 5;
    private static final int INITIAL_LOAD_KEY = 0;

    /**
     * Fetched once per ViewModel, when it is constructed.
     */
    private UserService userService = ImplementationFactory.getUserService();


    public UserViewModel() {
    }

    public void getAllUsers(Context context) {
        PagedList.Config config = new PagedList.Config.Builder()
                .setEnablePlaceholders(true)
                .setPrefetchDistance(PREFETCH_DISTANCE * 2)
                .setPageSize(PAGE_SIZE)
                .build();
        UserInfoDao dao = App.get().getDB().userInfoDao();
        UserInfo userInfo = userService.getCurrentUser();
        // With no current user, this signs out and still builds the unfiltered users() list, so
        // the field is never left null.
        if (userInfo == null) {
            Util.signOut(context);
            pagedListLiveData = new LivePagedListBuilder<>(dao.users(), config).build();
        } else {
            String currentUserId = userInfo.getUserId();
            // The signed-in user's id goes to the users(String) query.
            pagedListLiveData = new LivePagedListBuilder<>(dao.users(currentUserId), config).build();
        }
    }

    /**
     * Builds the paged list of users whose name matches the search text,
     * in lower case or sentence case.
     */
    public void searchByUserName(Context context, String name) {
        UserInfoDao dao = App.get().getDB().userInfoDao();
        // Both forms are wrapped as LIKE patterns. For input "aNN", lowerCaseName is "ann",
        // sentenceCase is "Ann", and the patterns become "%ann%" and "%Ann%". A null name throws
        // here.
        String lowerCaseName = name.toLowerCase();
        String sentenceCase = toSentenceCase(name);
        UserInfo userInfo = userService.getCurrentUser();

        PagedList.Config config = new PagedList.Config.Builder()
                .setEnablePlaceholders(true)
                .setPrefetchDistance(PREFETCH_DISTANCE * 2)
                .setPageSize(PAGE_SIZE)
                .build();
        if (userInfo == null) {
            pagedListLiveData =
                    new LivePagedListBuilder<>(dao.filterUserByName(
                            String.format("%%%s%%", lowerCaseName),
                            String.format("%%%s%%", sentenceCase)), config).build();
        } else {
            pagedListLiveData =
                    new LivePagedListBuilder<>(dao.filterUserByName(
                            String.format("%%%s%%", lowerCaseName),
                            String.format("%%%s%%", sentenceCase),
                            userInfo.getUserId()), config).build();
        }
    }

    /**
     * Uppercases the first character and lowercases the rest, except the first non-space character
     * after '.', '?' or '!', which is uppercased. For example, "hi. BOB" becomes "Hi. Bob". Empty
     * input returns "".
     */
    private String toSentenceCase(String inputString) {
        if (inputString.length() == 0) return "";
        char firstChar = inputString.charAt(0);
        String result = "" + Character.toUpperCase(firstChar);
        char[] delimiter = {'.', '?', '!'};
        boolean nextToUpperCase = false;

        for (int i = 1; i < inputString.length(); i++) {
            char currentChar = inputString.charAt(i);
            if (nextToUpperCase) {
                // Spaces after a delimiter are copied unchanged, and the pending uppercase waits
                // for the next non-space character.
                if (currentChar != ' ') {
                    result += Character.toUpperCase(currentChar);
                    nextToUpperCase = false;
                } else {
                    result += currentChar;
                }

            } else {
                result += Character.toLowerCase(currentChar);
            }
            //if a delimiter found, mark true for the next index
            for (int j = 0; j < delimiter.length; j++) {
                if (currentChar == delimiter[j]) {
                    nextToUpperCase = true;
                    break;
                }
            }
        }

        return result;
    }
}
