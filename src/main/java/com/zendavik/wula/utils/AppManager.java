/*
 * Keeps a process-wide stack of registered activities so they can all be closed at once.
 * addActivity pushes onto the shared static stack. AppExit finishes every activity not already
 * finishing and then empties the stack.
 */
package com.zendavik.wula.utils;

import android.app.Activity;
import android.content.Context;

import java.util.Stack;

/**
 * 记录打开的 Activity，退出登录时关闭它们（不结束进程）
 */
public class AppManager {
	private static Stack<Activity> activityStack = new Stack<Activity>();
	private static AppManager instance;

	private AppManager() {
	}

	public static AppManager getInstance() {
		if (instance == null) {
			instance = new AppManager();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		activityStack.add(activity);
	}

	/** 关闭所有登记过的 Activity */
	public void AppExit(Context context) {
		for (Activity activity : activityStack) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
		activityStack.clear();
	}
}
