/*
 * Plain serializable holder that pairs a condition (a numeric id and description text) with a
 * skill (a numeric id and an icon string). It is read and written only through its getters and
 * setters, and being Serializable it can be passed whole through Java serialization.
 */
package com.meltevia.common_library.bean;

import java.io.Serializable;

public class AccompanyPlayConditionEntity implements Serializable {

	private int conditionId;
	private String conditionDesc;
	private int skillId;
	private String skillIcon;

	public int getConditionId() {
		return conditionId;
	}

	public void setConditionId(int conditionId) {
		this.conditionId = conditionId;
	}

	public String getConditionDesc() {
		return conditionDesc;
	}

	public void setConditionDesc(String conditionDesc) {
		this.conditionDesc = conditionDesc;
	}

	public int getSkillId() {
		return skillId;
	}

	public void setSkillId(int skillId) {
		this.skillId = skillId;
	}

	public String getSkillIcon() {
		return skillIcon;
	}

	public void setSkillIcon(String skillIcon) {
		this.skillIcon = skillIcon;
	}

	/**
	 * Prints all four fields; the two strings are wrapped in single quotes and show as null when
	 * unset.
	 */
	@Override
	public String toString() {
		return "AccompanyPlayConditionEntity{" +
				"conditionId=" + conditionId +
				", conditionDesc='" + conditionDesc + '\'' +
				", skillId=" + skillId +
				", skillIcon='" + skillIcon + '\'' +
				'}';
	}
}
