/*
 * Top-level page container with a title, section ID, page number and fixed size fields. It finds
 * or builds its two kinds of text editing area. The find methods ask the object manager for
 * controls by exact class name and return the first one, or null if there are none. The create
 * methods build a new area, size and place it, and set this container as its parent.
 */
package com.dorlanex.handyNote.object.model;

import com.dorlanex.handyNote.widget.evernote.EvernoteWordProccessContainer;
import com.dorlanex.handyNote.wordproccess.model.WordProccessContainer;

import java.util.List;

import unnamed.ScreenInfo;
import unnamed.ScreenManager;

public class TopContainer extends Container {

    private static final long serialVersionUID = 1L;

    public String title;

    public String sectionId;

    public int pageNo;

    public int fixedWidth = 0;

    public int fixedHeight = 0;

    public void printError(String string) {

    }

    public EvernoteWordProccessContainer findEvernoteWord() {
        // Lookup is by the class's full name; a null or empty result gives null.
        List<BSControl> evercontainers = this.getObjectManager().getControlsByClassName(
                EvernoteWordProccessContainer.class.getName());
        if (evercontainers == null || evercontainers.size() == 0) {
            return null;
        }

        return (EvernoteWordProccessContainer) evercontainers.get(0);
    }

    /**
     * 创建印象文本编辑区. <br>
     * 1、宽度为屏幕宽度减去左右各48dp余量 <br>
     * 2、高400
     */
    public EvernoteWordProccessContainer createEvernoteWord() {
        EvernoteWordProccessContainer con = new EvernoteWordProccessContainer();
        // 48dp is converted to pixels for the current screen and taken off each side. Example: a
        // 1080px-wide screen at density 3 gives padding 144 and width 792. Height is a fixed 400,
        // and the area sits at (10, 10).
        int padding = ScreenInfo.getInstance(ScreenManager.getApplication()).dpToPx(48);
        int[] screenWH = ScreenManager.getScreenSize(ScreenManager.getApplication());
        con.setProperty("width", screenWH[0] - padding * 2);
        con.setProperty("height", 400);
        con.setProperty("left", 10);
        con.setProperty("top", 10);
        con.setParent(this);
        return con;
    }

    public WordProccessContainer findMemoWord() {
        List<BSControl> wordcontainers = this.getObjectManager().getControlsByClassName(
                WordProccessContainer.class.getName());
        if (wordcontainers == null || wordcontainers.size() == 0) {
            return null;
        }

        return (WordProccessContainer) wordcontainers.get(0);
    }

    /**
     * 创建语音备忘文本编辑区. <br>
     * 宽高与屏幕尺寸相同
     */
    public WordProccessContainer createMemoWord() {
        WordProccessContainer con = new WordProccessContainer();

        // Uses the full screen size in pixels at origin (0, 0), so the memo area covers the whole
        // screen.
        int[] screenWH = ScreenManager.getScreenSize(ScreenManager.getApplication());
        int width = screenWH[0];
        int height = screenWH[1];
        con.setProperty("width", width);
        con.setProperty("height", height);
        con.setProperty("left", 0);
        con.setProperty("top", 0);

        con.setParent(this);
        return con;
    }

    public String[] toXML2() {
        return null;
    }
}
