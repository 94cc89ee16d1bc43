package com.valnofen.wankegame.manager;

import android.app.Activity;

import java.util.Stack;

/**
 * Stack of the live activities: each adds itself when created and removes itself when destroyed.
 */
public class AppManager {

    private static final AppManager instance = new AppManager();
    private final Stack<Activity> activities = new Stack<>();

    private AppManager() {
    }

    public static AppManager getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }
}
