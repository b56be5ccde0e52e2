/*
 * Runs the main menu as a scene. The constructor starts the menu music, and loadAssets must then
 * build the particle array and load the images and text pages before any paint or update. update
 * reads KeyState masks and moves between the sub-states kept in state, while paint both draws the
 * current sub-state and advances the particle animation. Choosing an entry starts a particle
 * burst, and that entry's action runs only on the seventh paint after the press. pause switches to
 * a paused phase that waits for any key.
 */
package unnamed;

import cn.com.miremi.GameMIDlet;
import cn.com.miremi.Platform;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Random;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class MenuScreen implements Scene {
    /**
     * Selected entry, from 0 to 6, wrapping at both ends. paint turns it into a row as 6 -
     * menuIndex, so the initial value 6 gives row 0, where particles spawn near y 90.
     */
    private int menuIndex;
    /**
     * Either PHASE_MENU_INPUT or PHASE_MENU_PAUSED. loadAssets sets it back to input.
     */
    private byte phase;
    private byte animTick;
    /**
     * Eight ints per particle: x, y, image column, frame row, x step, y step, an angle in 0..359,
     * and speed. A frame row of 3 or more hides the particle until it is respawned.
     */
    private int[][] particles;
    /**
     * How many particles drawParticles draws. The value 50 sizes the array in loadAssets. Idle
     * animation lowers it to 15, and a confirm press raises it back to 50.
     */
    private int particleCount;
    /**
     * Counts paint calls and wraps at 10000. Its even values pace the frame-row advance, and it
     * times the delayed menu action.
     */
    private int frameCounter;
    private Random random;
    /**
     * Set by a confirm press. paint runs the chosen entry when frameCounter reaches 7, then clears
     * this flag.
     */
    private boolean pendingAction;
    private byte state; //1菜单 2读取记录 3声音 4帮助 5关于 6游戏新闻 7读取中 8无记录 9联网提示 10游戏频道
    private int playing; //0未播放，1正在播放

    //UI界面
    private Image wordsImage;
    private Image particleImage;
    private Image lastImage;
    private Image backgroundImage;

    //数据域
    private int recordIndex;
    /**
     * Pending sound choice shown on the settings panel. It is copied into Music.soundEnabled only
     * on confirm.
     */
    private boolean soundOn;
    private TextPage helpPage;
    private TextPage aboutPage;

    private int clipX;
    private int clipY;
    private int clipWidth;
    private int clipHeight;

    private String newsTitle;
    private String newsUrl;
    private String newsImagePath;
    private Image newsImage;
    /**
     * Counts updates spent on the no-record notice.
     */
    private int waitCounter;
    /**
     * Holds the wrapped news title. It stays null until loadNews gets that far, and drawNews reads
     * its lines.
     */
    private WrappedText newsText;

    /**
     * Restarts the menu tune and takes the current global sound setting as the first settings
     * choice. No particles are created here, so loadAssets has to run before the first paint.
     */
    public MenuScreen() {
        this.menuIndex = 6;
        this.recordIndex = 0;
        this.state = MENU_STATE_MENU;
        this.playing = 0;
        this.random = new Random();
        this.particleCount = 50;
        this.frameCounter = 0;
        this.pendingAction = false;

        this.clipX = 0;
        this.clipY = 0;
        this.clipWidth = 0;
        this.clipHeight = 0;

        this.newsTitle = null;
        this.newsUrl = null;
        this.newsImagePath = null;

        this.animTick = 0;
        Music.player.loops = -1;
        Music.player.stop();
        Music.player.load();
        Music.player.play("/menu/0.mid", 50);
        Music.player.volume = 50;
        this.soundOn = Music.soundEnabled;
    }

//--------------------------------------------------------------------------
// Drawing
//--------------------------------------------------------------------------

    private final static int PHASE_MENU_INPUT = 0;
    private final static int PHASE_MENU_PAUSED = 1;

    private final static byte MENU_STATE_IDLE = 0;
    private final static byte MENU_STATE_MENU = 1;
    private final static byte MENU_STATE_RECORDS = 2;
    private final static byte MENU_STATE_SETTINGS = 3;
    private final static byte MENU_STATE_HELP = 4;
    private final static byte MENU_STATE_ABOUT = 5;
    private final static byte MENU_STATE_NEWS = 6;
    private final static byte MENU_STATE_RECORD_LOADING = 7;
    private final static byte MENU_STATE_RECORD_EMPTY = 8;
    private final static byte MENU_STATE_SHORTCUT = 9;
    private final static byte MENU_STATE_JUMP_TO_GAMEPORTAL = 10;

    /**
     * Anchors 36 and 40 are Graphics BOTTOM|LEFT and BOTTOM|RIGHT, so the two labels sit in the
     * lower corners at y 318.
     */
    private static void drawSoftKeys(Graphics g, String left, String right) {
        ImageLoader.drawText(g, left, 5, 318, 36, 0, 0xECE7CB);
        ImageLoader.drawText(g, right, 238, 318, 40, 0, 0xECE7CB);
    }

    /**
     * Only the first particleCount entries are drawn, and only while their frame row is below 3.
     * Each frame is an 18 by 18 cell picked by column and row; for example, column 2 and row 1 is
     * taken from (36, 18).
     */
    private void drawParticles(Graphics g) {
        for (int i = 0; i < particleCount; i++) {
            if (particles[i][3] < 3)
                g.drawRegion(particleImage, particles[i][2] * 18,
                        particles[i][3] * 18, 18, 18, Sprite.TRANS_NONE, particles[i][0], particles[i][1], 20);
        }
    }

    /**
     * Highlights the selected slot with a grey bar at y 45 + recordIndex * 60, so slot 2 sits at y
     * 165. It then writes each slot's date and name:score, or an empty label. Anchor 17 is
     * TOP|HCENTER, which centres text on x 120.
     */
    private void drawRecords(Graphics g) {
        PanelDrawer.draw(g, 70, 20, 100, 280);
        ImageLoader.drawText(g, "读取记录", 77, 25, 20, 0xFF0000, 0);

        g.setColor(0x999999);
        g.fillRect(75, 45 + recordIndex * 60, 90, 60);

        for (int i = 0; i < Music.records.length; i++) {
            g.setColor(0);
            if (Music.records[i].valid) {
                g.drawString(Music.records[i].year + "-" + Music.records[i].month + "-" + Music.records[i].day,
                        120, 50 + i * 60, 17);
                g.drawString(Music.records[i].name + ":" + Music.records[i].score,
                        120, 50 + i * 60 + 20, 17);
            } else {
                g.drawString("空记录", 120, 50 + i * 60, 17);
            }
        }
        drawSoftKeys(g, "确定", "返回");
    }

    /**
     * Reads a count byte from the /news resource and skips a random number of three-string
     * entries. It then keeps the next title, link and image path, and wraps the title to 200
     * pixels. The count must be positive for the modulo; with a count of 4, between 0 and 3
     * entries are skipped. An IOException is printed and leaves any field not yet reached
     * unchanged. The stream is closed in every case.
     */
    private void loadNews() {
        DataInputStream in = null;
        try {
            Random r = new Random();
            in = new DataInputStream(getClass().getResourceAsStream("/news"));
            byte total = in.readByte();
            int rand = Math.abs(r.nextInt() % total);
            for (int i = 0; i < rand; i++) {
                in.readUTF();
                in.readUTF();
                in.readUTF();
            }

            this.newsTitle = in.readUTF();
            this.newsUrl = in.readUTF();
            this.newsImagePath = in.readUTF();
            this.newsImage = ImageLoader.load("/" + this.newsImagePath);
            System.out.println(this.newsTitle);
            this.newsText = new WrappedText(200, 320, Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
            this.newsText.lines = TextWrapper.wrap(new String[]{this.newsTitle},
                    newsText.font, newsText.maxWidth);
            System.out.println(newsText.lines[0]);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (in != null) in.close();
            } catch (IOException e) {
            }
        }
    }

    private void drawNews(Graphics g) {
        g.setColor(0, 0, 0);
        g.fillRect(0, 0, 240, 320);
        if (this.newsImage != null) g.drawImage(newsImage, 120, 30, 17);

        g.setColor(0xFFFFFF);
        if (this.newsImage != null) {
            for (int i = 0; i < newsText.lines.length; i++) {
                g.drawString(newsText.lines[i], 10, 150 + i * 25, 20);
            }
        } else {
            for (int i = 0; i < newsText.lines.length; i++) {
                g.drawString(newsText.lines[i], 10, 25 + i * 25, 20);
            }
        }

        g.setColor(0xFFFFFF);
        g.drawString("下载", 0, 320, 36);
        g.drawString("退出", 240, 320, 40);
    }

    /**
     * In the input phase, paint also drives the animation. Particle motion and the delayed menu
     * action therefore advance once per paint call, not once per update.
     */
    public final void paint(Graphics g) {
        g.setFont(Fonts.font);
        switch (phase) {
            case PHASE_MENU_PAUSED:
                g.setColor(0);
                g.fillRect(0, 0, 240, 320);
                g.setColor(0xFF0000);
                g.drawString("游戏暂停", 120, 145, 17);
                g.drawString("按任意键继续", 120, 175, 17);
                return;

            case PHASE_MENU_INPUT:
                // Row of the selected entry, used for particle spawning. menuIndex 6 gives row 0
                // with spawn y near 90, and menuIndex 0 gives row 6 with y near 270.
                int index = 6 - menuIndex;
                this.frameCounter++;

                if (this.frameCounter == 10000) this.frameCounter = 0;

                // Idle mode: only 15 particles are drawn, but all 50 drift by their steps. Each
                // ages one frame row every second paint and respawns around the selected row once
                // its row reaches 3.
                if (playing == 0) {
                    this.particleCount = 15;

                    for (int i = 0; i < 50; i++) {
                        this.particles[i][0] += this.particles[i][4];
                        this.particles[i][1] += this.particles[i][5];

                        if ((this.frameCounter % 2) == 0)
                            this.particles[i][3]++;

                        if (this.particles[i][3] >= 3) {
                            // nextInt() % n can be negative. So x falls in 61 to 179, the steps in
                            // [4] and [5] are -1, 0 or 1, and the speed in [7] ranges from -14 to
                            // 34.
                            this.particles[i][0] = 120 + random.nextInt() % 60;
                            this.particles[i][1] = 90 + random.nextInt() % 10 + index * 30;
                            this.particles[i][2] = Math.abs(random.nextInt() % 3);
                            this.particles[i][3] = Math.abs(random.nextInt() % 2);
                            this.particles[i][4] = random.nextInt() % 2;
                            this.particles[i][5] = random.nextInt() % 2;
                            this.particles[i][6] = Math.abs(random.nextInt() % 360);
                            this.particles[i][7] = random.nextInt() % 25 + 10;
                        }
                    }
                } else {
                    System.out.println("fff");
                    // After a confirm press the burst runs: every particle ages and moves along
                    // its angle. On the seventh paint the entry's action is taken and the counters
                    // reset.
                    if (pendingAction) {
                        if (this.frameCounter == 7) {
                            // Entries by menuIndex: 0 is news, 1 the network prompt, 2 about, 3
                            // settings, 4 help, 5 save slots, and 6 starts a game through a Loader
                            // scene. Only 5 and 6 stop the music.
                            switch (this.menuIndex) {
                                case 0:
                                    this.loadNews();
                                    this.state = MENU_STATE_NEWS;
                                    break;
                                case 1:
                                    this.state = MENU_STATE_SHORTCUT;
                                    break;

                                case 2:
                                    this.state = MENU_STATE_ABOUT;
                                    break;

                                case 3:
                                    this.state = MENU_STATE_SETTINGS;
                                    break;

                                case 4:
                                    this.state = MENU_STATE_HELP;
                                    break;
                                case 5:
                                    Music.stopAll();
                                    this.state = MENU_STATE_RECORDS;
                                    break;
                                case 6:
                                    Music.stopAll();
                                    Platform.setScene(new Loader(new SwitchArgs(true, false)));
                                    break;
                            }
                            // Clearing pendingAction while playing stays 1 leaves neither branch
                            // active, so the particles freeze. They move again only after a
                            // sub-state sets playing back to 0.
                            this.frameCounter = 0;
                            this.pendingAction = false;
                        }
                        if ((this.frameCounter % 2) == 0)
                            for (int i = 0; i < 50; i++)
                                this.particles[i][3]++;

                        // Moves each particle by its speed times the Trig value of its angle,
                        // divided by 1024. The y term is subtracted, not added.
                        for (int i = 0; i < 50; i++) {
                            this.particles[i][0] =
                                    this.particles[i][0] + (Trig.cos(this.particles[i][6]) * this.particles[i][7]) / 1024;

                            this.particles[i][1] =
                                    this.particles[i][1] - (Trig.sin(this.particles[i][6]) * this.particles[i][7]) / 1024;
                        }
                    }
                }

                g.setColor(0, 0, 0);
                g.fillRect(0, 0, 240, 320);
                g.drawImage(this.backgroundImage, 0, 0, 20);

                this.clipX = 35;
                this.clipY = 60;
                this.clipWidth = 170;
                this.clipHeight = 230;
                g.setClip(this.clipX, this.clipY, this.clipWidth, this.clipHeight);

                g.setClip(0, 0, 240, 320);
                System.out.println(this.menuIndex + "----");

                this.drawParticles(g);
                g.drawImage(this.wordsImage, 120, 90, 17);

                // Sub-state panels are drawn over the background, the particles and the title
                // image. The news and network-prompt screens fill the whole screen first, covering
                // all of these.
                switch (this.state) {
                    case MENU_STATE_NEWS:
                        drawNews(g);
                        break;

                    case MENU_STATE_RECORDS:
                        this.drawRecords(g);
                        break;

                    case MENU_STATE_SETTINGS:
                        PanelDrawer.draw(g, 60, 130, 120, 60);
                        g.setColor(0);
                        g.drawString("声音开关", 120, 135, 17);
                        drawSoftKeys(g, "确定", "返回");
                        if (this.soundOn) {
                            ImageLoader.drawText(g, "开启", 62, 185, 36, 0xFFFFFF, 0x00AA00);
                            g.setColor(0x999999);
                            g.drawString("关闭", 178, 185, 40);

                        } else {
                            g.setColor(0x999999);
                            g.drawString("开启", 62, 185, 36);

                            ImageLoader.drawText(g, "关闭", 178, 185, 40, 0xFFFFFF, 0x00AA00);
                        }
                        break;

                    case MENU_STATE_HELP:
                        PanelDrawer.draw(g, 50, 60, 140, 180);
                        ImageLoader.drawText(g, "游戏帮助", 53, 63, 20, 0xFF0000, 0);
                        this.helpPage.paint(g, 53, 80);
                        drawSoftKeys(g, "", "返回");
                        break;

                    case MENU_STATE_ABOUT:
                        PanelDrawer.draw(g, 50, 60, 140, 180);
                        ImageLoader.drawText(g, "关于", 53, 63, 20, 0xFF0000, 0);
                        this.aboutPage.paint(g, 53, 80);
                        drawSoftKeys(g, "", "返回");
                        break;

                    case MENU_STATE_RECORD_EMPTY:
                        this.drawRecords(g);
                        PanelDrawer.draw(g, 60, 145, 120, 30);
                        g.setColor(0);
                        g.drawString("无记录", 120, 150, 17);
                        drawSoftKeys(g, "确定", "返回");
                        break;

                    case MENU_STATE_RECORD_LOADING:
                        this.drawRecords(g);
                        PanelDrawer.draw(g, 60, 145, 120, 30);
                        g.setColor(0);
                        g.drawString("正在读取...", 120, 150, 17);
                        break;

                    case MENU_STATE_SHORTCUT:
                        g.setColor(0, 0, 0);
                        g.fillRect(0, 0, 240, 320);
                        g.setColor(255, 255, 255);
                        g.drawString("进入联网模块将退出游戏", 120, 120, 17);
                        g.drawString("是否进入QQ游戏中心？", 120, 160, 17);
                        g.drawString("确定", 0, 320, 36);
                        g.drawString("返回", 240, 320, 40);
                        break;

                    case MENU_STATE_JUMP_TO_GAMEPORTAL:
                        g.drawImage(lastImage, 0, 0, 20);
                        g.setColor(255, 255, 255);
                        g.drawString("跟多精彩游戏", 120, 100, 17);
                        g.drawString("尽在游戏频道", 120, 130, 17);
                        g.drawString("wap.portal.example", 120, 160, 17);
                        g.drawString("访问", 0, 320, 36);
                        g.drawString("退出", 240, 320, 40);
                        break;
                }
                return;
        }
    }

//--------------------------------------------------------------------------
// Update
//--------------------------------------------------------------------------

    public final void update() {
        // While paused, the music stays stopped and any pressed key returns to input. clearKeys
        // then drops that key so it does not also act on the menu.
        switch (phase) {
            case PHASE_MENU_PAUSED:
                Music.player.stop();
                if (KeyState.pressedKeys != 0) {
                    phase = PHASE_MENU_INPUT;
                }
                KeyState.clearKeys();
                return;

            case PHASE_MENU_INPUT:
                // Music is resumed or stopped on every update from the global flag, so a confirmed
                // settings change takes effect on the next frame.
                if (Music.soundEnabled)
                    Music.player.resume(Music.player.volume);
                else
                    Music.player.stop();

                switch (this.state) {
                    case MENU_STATE_IDLE:
                        break;

                    case MENU_STATE_MENU:
                        if (this.animTick < 10) {
                            this.animTick += 2;
                        } else {
                            this.animTick = 0;
                        }
                        // Mask 1028 is UP plus '2' from keyToMask, and 2304 is DOWN plus '8'. The
                        // press is consumed before playing is checked, so a key pressed during a
                        // burst is discarded, not delayed.
                        if (KeyState.consumePress(1028) && this.playing != 1 &&
                                ++this.menuIndex > 6) {
                            this.menuIndex = 0;
                        }
                        if (KeyState.consumePress(2304) && this.playing != 1 &&
                                --this.menuIndex < 0) {
                            this.menuIndex = 6;
                        }
                        // Mask 49184 combines the -6 key, FIRE and '5'. Confirm is accepted even
                        // during a burst, which restarts frameCounter and so pushes the action
                        // back again.
                        if (KeyState.consumePress(49184)) {
                            this.particleCount = 50;
                            this.frameCounter = 0;
                            this.pendingAction = true;
                            this.playing = 1;
                        }
                        // 65536 is the right soft key: it opens the game-portal screen.
                        if (KeyState.consumePress(65536) && this.playing != 1) {
                            this.state = MENU_STATE_JUMP_TO_GAMEPORTAL;
                        }
                        break;

                    case MENU_STATE_RECORDS:
                        // DOWN or '8' moves the highlight down and UP or '2' moves it up, wrapping
                        // between 0 and 3.
                        if (KeyState.consumePress(2304) && ++this.recordIndex > 3) {
                            this.recordIndex = 0;
                        }
                        if (KeyState.consumePress(1028) && --this.recordIndex < 0) {
                            this.recordIndex = 3;
                        }

                        // A valid slot stores its index in Music.selectedRecord and drops the
                        // image references before System.gc() and the scene switch. An invalid
                        // slot shows the no-record notice instead.
                        if (KeyState.consumePress(49184)) {
                            if (Music.records[this.recordIndex].valid) {
                                Music.selectedRecord = this.recordIndex;
                                this.wordsImage = null;
                                this.particleImage = null;
                                this.lastImage = null;
                                System.gc();
                                Platform.setScene(new Loader(new SwitchArgs(true, true)));
                            } else {
                                this.state = MENU_STATE_RECORD_EMPTY;
                            }
                        }
                        if (KeyState.consumePress(65536)) {
                            this.playing = 0;
                            this.state = MENU_STATE_MENU;
                        }
                        break;

                    case MENU_STATE_SETTINGS:
                        // wasPressed also matches held keys, so these checks repeat every frame
                        // while a key is down; repeating the same assignment changes nothing. Mask
                        // 4112 is LEFT or '4', and 8256 is RIGHT or '6'.
                        if (KeyState.wasPressed(4112)) {
                            this.soundOn = true;
                        }
                        if (KeyState.wasPressed(8256)) {
                            this.soundOn = false;
                        }
                        // Back (65536) discards the choice by reloading it from
                        // Music.soundEnabled. Confirm (49184) writes the choice there.
                        if (KeyState.wasPressed(65536)) {
                            this.playing = 0;
                            this.soundOn = Music.soundEnabled;
                            this.state = MENU_STATE_MENU;
                        }
                        if (KeyState.wasPressed(49184)) {
                            this.playing = 0;
                            Music.soundEnabled = this.soundOn;
                            this.state = MENU_STATE_MENU;
                        }
                        break;

                    case MENU_STATE_HELP:
                        this.helpPage.update();
                        if (KeyState.wasPressed(65536)) {
                            this.playing = 0;
                            this.state = MENU_STATE_MENU;
                        }
                        break;

                    case MENU_STATE_ABOUT:
                        this.aboutPage.update();
                        if (KeyState.wasPressed(65536)) {
                            this.playing = 0;
                            this.state = MENU_STATE_MENU;
                        }
                        break;

                    case MENU_STATE_RECORD_LOADING:
                        break;

                    case MENU_STATE_RECORD_EMPTY:
                        // The notice closes by itself on the 22nd update, when waitCounter was
                        // already 21, or earlier on back or confirm. Short-circuiting skips the
                        // key checks once the timer fires.
                        if (this.waitCounter++ > 20 || KeyState.consumePress(65536)
                                || KeyState.consumePress(49184)) {
                            this.waitCounter = 0;
                            this.state = MENU_STATE_RECORDS;
                        }
                        break;

                    case MENU_STATE_SHORTCUT:
                        this.handleShortcut();
                        break;

                    case MENU_STATE_JUMP_TO_GAMEPORTAL:
                        openGamePortal();
                        break;

                    case MENU_STATE_NEWS:
                        this.openNewsLink();
                        break;

                }
                return;
        }
    }

    /**
     * Confirm asks the platform to open the news link, then quits whether or not the request
     * threw. Back quits without opening anything, so neither key leads back to the menu.
     */
    private void openNewsLink() {
        if (KeyState.consumePress(49184)) {
            try {
                GameMIDlet.instance.platformRequest(this.newsUrl);
            } catch (ConnectionNotFoundException e) {
                e.printStackTrace();
            }
            GameMIDlet.quitApp();
        }
        if (KeyState.consumePress(65536)) {
            GameMIDlet.quitApp();
        }
    }

//--------------------------------------------------------------------------
// Load
//--------------------------------------------------------------------------

    public final void loadAssets() {
        // Reports progress to Loader in steps up to 100. The particle array is sized from
        // particleCount, which the constructor leaves at 50, and paint indexes 50 entries.
        Loader.progress = 0;

        particles = new int[this.particleCount][8];
        for (int i = 0; i < this.particleCount; i++) {
            // Spawns around (120, 90) using the same random ranges paint uses when respawning, but
            // without the row offset.
            this.particles[i][0] = 120 + random.nextInt() % 60;
            this.particles[i][1] = 90 + random.nextInt() % 10;
            this.particles[i][2] = Math.abs(random.nextInt() % 3);
            this.particles[i][3] = Math.abs(random.nextInt() % 2);
            this.particles[i][4] = random.nextInt() % 2;
            this.particles[i][5] = random.nextInt() % 2;
            this.particles[i][6] = Math.abs(random.nextInt() % 360);
            this.particles[i][7] = random.nextInt() % 25 + 10;
        }
        this.particleImage = ImageLoader.load("/fight/lizi.png");
        this.backgroundImage = ImageLoader.load("/menu/menuBg0.png");

        Loader.progress = 50;

        ImageLoader.load("/ui/text_bubble.png");
        Loader.progress = 70;
        this.wordsImage = ImageLoader.load("/menu/words.png");
        this.lastImage = ImageLoader.load("/menu/last.png");
        Loader.progress = 80;
        this.helpPage = new TextPage(125, 150, "/help.txt", (byte) 0);
        Loader.progress = 90;
        this.aboutPage = new TextPage(125, 150, "/about.txt", (byte) 0);
        Loader.progress = 100;

        // Always ends in the input phase on the main menu, whatever phase or state came before.
        this.phase = PHASE_MENU_INPUT;
        this.state = MENU_STATE_MENU;
    }

    /**
     * Only sets the phase. Selection, sub-state and particles are kept, and update stops the music
     * while paused.
     */
    public final void pause() {
        this.phase = PHASE_MENU_PAUSED;
    }

    /**
     * Confirm, '5' or the -6 key asks the platform to open Platform.url, and the finally block
     * quits even when the request fails. Back returns to the main menu and sets playing to 0,
     * which restarts the idle particles.
     */
    private void handleShortcut() {
        if (KeyState.consumePress(49184) || KeyState.consumePress(32) ||
                KeyState.consumePress(32768)) {
            try {
                GameMIDlet.instance.platformRequest(Platform.url);
            } catch (ConnectionNotFoundException e) {
                e.printStackTrace();
            } finally {
                GameMIDlet.quitApp();
            }
        } else if (KeyState.consumePress(65536)) {
            this.playing = 0;
            this.state = MENU_STATE_MENU;
        }

    }

    /**
     * Uses no instance state. Both the open request and back end the MIDlet, so this screen has no
     * way back to the menu.
     */
    private static void openGamePortal() {
        if (KeyState.consumePress(49184) || KeyState.consumePress(32) ||
                KeyState.consumePress(32768)) {
            try {
                GameMIDlet.instance.platformRequest("http://portal.example/go");
            } catch (ConnectionNotFoundException e) {
                e.printStackTrace();
            } finally {
                GameMIDlet.quitApp();
            }
        } else if (KeyState.consumePress(65536)) {
            GameMIDlet.quitApp();
        }

    }
}
