/*
 * Abstract window delegate that declares the lifecycle, content-view, action-bar, action-mode and
 * menu operations a host forwards to it. Both static create factories return a WindowDelegateImpl,
 * one for an Activity and one for a Dialog, each given its own context and window.
 */
package app.core;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.view.ActionMode;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

public abstract class WindowDelegate {
	private static int defaultFeatures = -1;
	
	public abstract void addContentView(View view, ViewGroup.LayoutParams layoutParams);
	
	public abstract boolean applyDayNight();
	
	public abstract <T extends View> T findViewById(int i);
	
	public abstract ActionBarDrawerToggle.Delegate getDrawerToggleDelegate();
	
	public abstract ActionBar getSupportActionBar();
	
	public abstract boolean hasWindowFeature(int i);
	
	public abstract void installViewFactory();
	
	public abstract void onConfigurationChanged(Configuration configuration);
	
	public abstract void onCreate(Bundle bundle);
	
	public abstract void onDestroy();
	
	public abstract void onPostCreate(Bundle bundle);
	
	public abstract void onPostResume();
	
	public abstract void onSaveInstanceState(Bundle bundle);
	
	public abstract void onStart();
	
	public abstract void onStop();
	
	public abstract void setContentView(int i);
	
	public abstract void setContentView(View view);
	
	public abstract void setContentView(View view, ViewGroup.LayoutParams layoutParams);
	
	public abstract void setSupportActionBar(Toolbar toolbar);
	
	public abstract void setTitle(CharSequence charSequence);
	
	public abstract void supportInvalidateOptionsMenu();
	
	/**
	 * Package-private, so only classes in app.core can extend WindowDelegate.
	 */
	WindowDelegate() {
	}
	
	/**
	 * The activity serves as the context, and its window is read once here and handed to the
	 * implementation.
	 */
	public static WindowDelegate create(Activity activity, WindowCallback windowCallback) {
		return new WindowDelegateImpl(activity, activity.getWindow(), windowCallback);
	}
	
	/**
	 * A dialog supplies its context through getContext and its own window, so one implementation
	 * serves both kinds of host.
	 */
	public static WindowDelegate create(Dialog dialog, WindowCallback windowCallback) {
		return new WindowDelegateImpl(dialog.getContext(), dialog.getWindow(), windowCallback);
	}
	
	public static int getDefaultFeatures() {
		return defaultFeatures;
	}
	
	public abstract ActionMode startSupportActionMode(ActionMode.Callback actionModeCallback);
	
	public abstract MenuInflater getMenuInflater();
}
