package com.soltanex.englishrsvbible;

import android.app.Application;

import com.soltanex.middleware.MiddlewareInterface;
import com.soltanex.quiz.GamePlay;

/**
 * The application: loads the stored settings before any screen reads them.
 */
public class BibleApplication extends Application {
    /** The quiz level being played, handed from the level screen to the question screen. */
    private GamePlay currentGame;

    @Override
    public void onCreate() {
        super.onCreate();
        MiddlewareInterface.init(this);
    }

    public GamePlay getCurrentGame() {
        return currentGame;
    }

    public void setCurrentGame(GamePlay currentGame) {
        this.currentGame = currentGame;
    }
}
