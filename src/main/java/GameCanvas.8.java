import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameCanvas extends FullCanvas implements Runnable {

    Font font2;
    private int delay3;
    int animFrame;
    private int menuIndex;
    private Image[] images2;
    Image[] altImages;
    private int actionCode;

    public void drawAboutScreen(Graphics g) {
        // The background is drawn first, because every later draw paints over it.
        g.drawImage(images2[1], 0, 0, Graphics.TOP | Graphics.LEFT);
        g.drawImage(images2[4], 0, 0, 0);
        g.drawImage(images2[4], 144, 0, 0);
        // With the RIGHT anchor at x = 176, this image's right edge sits on the right edge of the
        // 176-pixel-wide screen.
        g.drawImage(images2[2], 176, 195, Graphics.TOP | Graphics.RIGHT);
        // animFrame is added to 10 with no bounds check, so it must stay small enough that 10 +
        // animFrame is a valid index into images2.
        g.drawImage(images2[10 + (animFrame)], 8, 46, 0);
        g.drawImage(images2[10 + (animFrame)], 151, 46, 0);
        // x = 88 is half of 176, so the title is centred horizontally.
        g.drawImage(images2[0], 88, 15, Graphics.HCENTER | Graphics.VCENTER);
        g.setFont(font2);
        g.setColor(0xff, 0x0, 0x0);
        g.drawString("服务商:示例网络", 32, 28, Graphics.TOP | Graphics.LEFT);
        g.drawString("示例通信服务中心", 32, 46, Graphics.TOP | Graphics.LEFT);
        // drawString does not wrap, so long lines are split by hand into separate rows.
        g.drawString("support@", 32, 64, Graphics.TOP | Graphics.LEFT);
        g.drawString("provider.example", 60, 82, Graphics.TOP | Graphics.LEFT);
        g.drawString("电话:0000000000", 32, 100, Graphics.TOP | Graphics.LEFT);
        g.drawString("开发:样例游戏组", 32, 118, Graphics.TOP | Graphics.LEFT);
        g.drawString("www.devteam", 32, 136, Graphics.TOP | Graphics.LEFT);
        g.drawString(".example", 100, 154, Graphics.TOP | Graphics.LEFT);
        g.drawString("000-00000000", 32, 172, Graphics.TOP | Graphics.LEFT);

    }

    public void drawHelpScreen(Graphics g) {
        g.drawImage(images2[1], 0, 0, Graphics.TOP | Graphics.LEFT);
        g.drawImage(images2[4], 0, 0, 0);
        g.drawImage(images2[4], 144, 0, 0);
        g.drawImage(images2[3], 32, 3, Graphics.TOP | Graphics.LEFT);
        g.drawImage(images2[2], 176, 195, Graphics.TOP | Graphics.RIGHT);
        g.drawImage(images2[10 + (animFrame)], 8, 46, 0);
        g.drawImage(images2[10 + (animFrame)], 151, 46, 0);

        g.drawImage(images2[14], 88, 53, Graphics.HCENTER | Graphics.VCENTER);
        g.setColor(0xff, 0x0, 0x0);   //RGB单元
        g.setFont(font2);
        g.drawString("1,2,3 跳跃", 35, 65, 0);    //关于帮助文字说明
        g.drawString("4,6 移动,防守", 35, 85, 0);
        g.drawString("5 攻击", 35, 105, 0);
        g.drawString("7 下蹲防守", 35, 125, 0);
        g.drawString("8 下蹲", 35, 145, 0);
        g.drawString("9 腿攻击", 35, 165, 0);
    }

    public void drawSelectScreen(Graphics g) {

        g.drawImage(images2[1], 0, 0, Graphics.TOP | Graphics.LEFT);
        g.drawImage(images2[4], 0, 0, 0);
        g.drawImage(images2[4], 144, 0, 0);
        g.drawImage(images2[3], 32, 3, Graphics.TOP | Graphics.LEFT);
        g.drawImage(images2[10 + (animFrame)], 8, 46, 0);
        g.drawImage(images2[10 + (animFrame)], 151, 46, 0);
        g.drawImage(images2[2], 176, 195, Graphics.TOP | Graphics.RIGHT);

        g.drawImage(images2[15], 60, 170, Graphics.TOP | Graphics.LEFT);
        g.drawImage(images2[29], 110, 170, Graphics.TOP | Graphics.LEFT);
        // menuIndex picks the preview image directly, so it must stay within the bounds of
        // altImages.
        g.drawImage(altImages[menuIndex], 88, 60, Graphics.HCENTER | Graphics.VCENTER);

    }

    public void drawStoryScreen(Graphics g) {
        g.setColor(0x0, 0x0, 0x0);
        // This screen has no background image, so the 176x208 screen is cleared to black first, or
        // the previous screen would show through.
        g.fillRect(0, 0, 176, 208);
        g.setColor(0xff, 0x0, 0x0);   //RGB单元
        g.setFont(font2);
        g.drawString("我们的主人公劳瑞特誓", 35, 50, 0);
        g.drawString("将在罗马举行的比武大", 35, 70, 0);
        g.drawString("会上脱颖而出，用自己", 35, 90, 0);
        g.drawString("的一身所学来保护伟大", 35, 110, 0);
        g.drawString("的古罗马帝国的统治者", 35, 130, 0);
        g.drawString("恺撒大帝.", 35, 150, 0);
        g.drawString("于是精彩的故事开始了…", 35, 170, 0);
    }
}
