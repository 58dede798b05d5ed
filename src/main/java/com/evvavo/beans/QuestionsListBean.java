/*
 * Pairs a question title with its answer text; the check flag starts false until setCheck(true).
 */
package com.evvavo.beans;

/**
 * 常见问题，check为展开状态
 */
public class QuestionsListBean {
	private String questionTitle;
	private String questionAnswer;
	private boolean check;

	public String getQuestionTitle() {
		return questionTitle;
	}

	public void setQuestionTitle(String questionTitle) {
		this.questionTitle = questionTitle;
	}

	public String getQuestionAnswer() {
		return questionAnswer;
	}

	public void setQuestionAnswer(String questionAnswer) {
		this.questionAnswer = questionAnswer;
	}

	public boolean isCheck() {
		return check;
	}

	/**
	 * Changes this bean in place, so every list holding the same object sees the new value.
	 */
	public void setCheck(boolean check) {
		this.check = check;
	}
}
