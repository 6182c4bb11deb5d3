/*
 * Holds fixed image URLs as public static non-final strings, so any code can read or reassign
 * them; several field names match ShareType constant names.
 */
package com.selnoto.share;

public class ShareImageUrl {
    //钓圣
    //封面
    public static String fishplace = "http://cdn.example/test/17/03/7fuPRaNs7HAuF67KcH0ARU-1IoIv.jpg";

    //我的钓技
    public static String levelSkill = "https://cdn.example/static_pic/skillLevelUp.png";

    //我的用品
    public static String levelUse = "https://cdn.example/static_pic/personLevelUp.png";

    //钓艺等级
    public static String levelCer = "https://cdn.example/static_pic/recordCer.jpg";
    //足迹
    public static String recordAnalysis = "https://cdn.example/static_pic/footPrint.png";

}
