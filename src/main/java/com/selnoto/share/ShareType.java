/*
 * Lists seventeen constants with no fields or behaviour; enums are already Serializable, so the
 * implements clause adds nothing.
 */
package com.selnoto.share;

import java.io.Serializable;

public enum ShareType implements Serializable {
    //动态、赛事、钓获、船、鱼种、商家、钓圣、记谱、我的用品（装备）、我的钓技、钓艺等级、路线分析、问题、代表图（代表作）、合影、钓点（cst_location）、杂志
    stories, activity, fishRecord, ship, fish, merchant, fishplace, primer, levelUse, levelSkill, levelCer, recordAnalysis, question, ImgAmountfish, ImgShare, location, magazine
}
