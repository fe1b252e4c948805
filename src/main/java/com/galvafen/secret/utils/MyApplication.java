/*
 * Keeps process-wide flags and two database cursors on the Application object, so every component
 * that reaches it shares the same values for the life of the process. Nothing here is persisted,
 * so after a process restart every watched and actual flag is false again, start-level-choose is
 * true, and both cursors are null. Each getter and setter is a plain field read or write with no
 * synchronization.
 */
package com.galvafen.secret.utils;

import android.app.Application;
import android.database.Cursor;

public class MyApplication extends Application {
    private boolean isSliderActual = false;
    private boolean isCatalogActual = false;

    /**
     * This is the only flag that starts as true.
     */
    private boolean isStartLevelChoose = true;

    private boolean isShareWatched = false;
    private boolean isLicenseWatched = false;
    private boolean isBootWatched = false;
    private boolean isLevelWatched = false;

    /**
     * These stay null until their setters are called, so callers must handle a null return from
     * the getters.
     */
    private Cursor catalogCursor;
    private Cursor sliderCursor;

    public MyApplication(){

    }

    public boolean isSliderActual(){
        return isSliderActual;
    }

    public void setIsSliderActual(boolean isSliderActual){
        this.isSliderActual = isSliderActual;
    }

    public boolean isCatalogActual(){
        return isCatalogActual;
    }

    public void setIsCatalogActual(boolean isCatalogActual){
        this.isCatalogActual = isCatalogActual;
    }

    public boolean isShareWatched(){
        return isShareWatched;
    }

    public void setIsShareWatched(boolean isShareWatched){
        this.isShareWatched = isShareWatched;
    }

    public boolean isLicenseWatched(){
        return isLicenseWatched;
    }

    public void setIsLicenseWatched(boolean isLicenseWatched){
        this.isLicenseWatched = isLicenseWatched;
    }

    public boolean isBootWatched(){
        return isBootWatched;
    }

    public void setIsBootWatched(boolean isBootWatched){
        this.isBootWatched = isBootWatched;
    }

    public boolean isLevelWatched(){
        return isLevelWatched;
    }

    public void setIsLevelWatched(boolean isLevelWatched){
        this.isLevelWatched = isLevelWatched;
    }

    public Cursor getCatalogCursor(){
        return catalogCursor;
    }

    /**
     * Stores the given reference as is and does not touch any cursor held before.
     */
    public void setCatalogCursor(Cursor cursor){
        this.catalogCursor = cursor;
    }

    public Cursor getSliderCursor(){
        return sliderCursor;
    }

    public void setSliderCursor(Cursor cursor){
        this.sliderCursor = cursor;
    }

    public boolean isStartLevelChoose(){
        return isStartLevelChoose;
    }

    public void setIsStartLevelChoose(boolean isStartLevelChoose){
        this.isStartLevelChoose = isStartLevelChoose;
    }
}
