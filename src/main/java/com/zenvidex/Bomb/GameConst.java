/*
 * Holds fixed game tables as static fields: grid cell size, a banner margin, float animation
 * curves, map names, and per-prop limits, prices and ids.
 */
package com.zenvidex.Bomb;

public class GameConst {
    public final static int BlockWidth = 56;                             //每格宽度
    public final static int BlockHeight = 56;                            //每格高度
    public final static int Banner = 70;                                 //320*480下为Banner留黑边
    /**
     * 61 steps that ramp from 0.1 up to 1.0, fall back to 0, rise to 1.0 again and end on 0; this
     * array and redHp are not final, so they can be changed at run time.
     */
    public static float[] butAlpha = new float[]{0.1f, 0.15f, 0.2f, 0.25f, 0.3f, 0.35f, 0.4f, 0.45f, 0.5f, 0.55f, 0.6f, 0.65f, 0.7f,
            0.75f, 0.8f, 0.85f, 0.9f, 0.95f, 1.0f, 1.0f, 0.95f, 0.9f, 0.85f, 0.8f, 0.75f, 0.7f, 0.65f, 0.6f, 0.55f, 0.5f,
            0.45f, 0.4f, 0.35f, 0.3f, 0.25f, 0.2f, 0.15f, 0.1f, 0.05f, 0f, 0f,
            0.1f, 0.15f, 0.2f, 0.25f, 0.3f, 0.35f, 0.4f, 0.45f, 0.5f, 0.55f, 0.6f, 0.65f, 0.7f,
            0.75f, 0.8f, 0.85f, 0.9f, 0.95f, 1.0f, 0f};
    /**
     * A symmetric pulse of 13 values, peaking at 1.0 at index 6.
     */
    public static float[] redHp = new float[]{0.1f, 0.3f, 0.5f, 0.7f, 0.8f, 0.9f, 1.0f, 0.9f, 0.8f, 0.7f, 0.5f, 0.3f, 0.1f};
    /**
     * Twelve values shrinking from 2.0 to 1.0, with finer steps at the end (1.1, 1.05, 1.0).
     */
    public final static float[] butZoombut = new float[]{2.0f, 1.9f, 1.8f, 1.7f, 1.6f, 1.5f, 1.4f, 1.3f, 1.2f, 1.1f, 1.05f, 1.0f};

    /**
     * Four rows of ten names, e.g. mapPath[1][2] is "map203".
     */
    public final static String[][] mapPath = new String[][]{
            {"map101", "map102", "map103", "map104", "map105", "map106", "map107", "map108", "map109", "map110"},
            {"map201", "map202", "map203", "map204", "map205", "map206", "map207", "map208", "map209", "map210"},
            {"map301", "map302", "map303", "map304", "map305", "map306", "map307", "map308", "map309", "map310"},
            {"map401", "map402", "map403", "map404", "map405", "map406", "map407", "map408", "map409", "map410"}
    };

    /**
     * Nine entries, the same length as propsPrice and sellPropsId.
     */
    public final static int[] propsLimit = new int[]{3, 3, 3, 3, 1, 1, 2, 1, 1};

    /**
     * 40 rows, matching mapPath's 4 by 10 grid; the count column reaches 9 only in the last three
     * rows, whose times are 300, 400 and 500.
     */
    public final static int[][] weatherState = new int[][]{
            /*场景 虫种类 虫数量  场景时间*/
            {0, 0, 0, 100},

            {1, 0, 0, 120},

            {1, 1, 0, 160},
            {0, 0, 1, 160},
            {0, 1, 1, 200},
            {1, 2, 1, 140},
            {0, 2, 1, 110},
            {0, 1, 2, 90},
            {1, 0, 2, 110},
            {1, 2, 2, 110},
            {0, 0, 3, 133},
            {0, 1, 3, 110},
            {1, 1, 3, 110},
            {1, 0, 4, 110},
            {1, 0, 4, 125},
            {0, 2, 4, 130},
            {1, 2, 4, 110},
            {0, 0, 5, 100},
            {1, 1, 5, 110},
            {1, 2, 5, 140},
            {0, 0, 6, 145},
            {1, 0, 6, 125},
            {1, 1, 6, 150},
            {0, 0, 7, 135},
            {0, 1, 7, 155},
            {1, 0, 7, 135},
            {0, 2, 7, 120},
            {0, 0, 8, 135},
            {1, 2, 8, 135},
            {1, 2, 8, 200},
            {0, 0, 7, 150},
            {1, 0, 7, 150},
            {0, 1, 7, 200},
            {1, 0, 8, 200},
            {0, 1, 8, 140},
            {1, 0, 8, 190},
            {0, 1, 8, 200},

            {1, 2, 9, 300},
            {1, 2, 9, 400},
            {1, 2, 9, 500},

    };
    /*-----------Game Price --------------*/

    public final static int[] propsPrice = new int[]{75, 80, 30, 130, 100, 180, 30, 40, 45};
    /**
     * Ids are neither sorted nor contiguous, so an id cannot serve as a position here.
     */
    public final static int[] sellPropsId = new int[]{3, 9, 8, 10, 7, 13, 6, 12, 11};
}
