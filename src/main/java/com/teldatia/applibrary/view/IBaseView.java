package com.teldatia.applibrary.view;

/**
 * 基础业务逻辑View,业务逻辑的View接口需要继承该接口；
 Activity,Fragment可以实现该接口等控制UI的类。
 */
public interface IBaseView {
	/**
	 * 显示一个进度对话框。
	 * 
	 * @param title
	 *            题目
	 * @param message
	 *            消息
	 */
	void showProgressDialog(String title, String message);

	/**
	 * 取消进度对话框
	 */
	void dissmissProgressDialog();

}
