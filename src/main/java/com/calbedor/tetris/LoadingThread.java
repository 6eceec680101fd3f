/*
 * Runs the login screen's LoadingView animation on a separate thread, reaching it through the
 * given activity's loadingView field.
 */
package com.calbedor.tetris;

final class LoadingThread extends Thread {

    LoadingThread(LoginActivity loginActivity) {
		super();
		this.loginActivity = loginActivity;
	}

	final LoginActivity loginActivity;

    @Override
    public final void run() {
    	loginActivity.loadingView.runAnimation();
    }
};
