package com.zenvidex.Bomb;

/**
 * 平台处理接口
 * */
public interface dipperHandler {
	/**
	 * 获取系统语言
	 * */
	public int getSystemLanguage();
	/**
	 *展示全屏广告 
	 * */
	public void handleShowFullAd(boolean show);
	/**
	 *展示横幅广告 
	 * */
	public void handleShowBanner(boolean show);
	/**
	 *展示排行榜 
	 * */
	public void handleShowLeader();
	/**
	 *展示推荐 
	 * */
	public void handleShowOffer();
	/**
	 *展示分享 
	 * */
	public void handleShowShare();
	/**
	 *展示请求评分 
	 * */
	public void handleShowRate();
	/**
	 *展示退出 
	 ***/
	public void handleExit();
	/**
	 * 展示土司
	 * */
	public void showToast(String string);
	/**
	 * 购买
	 * */
	public void handleBuy(int id);
	/**
	 * 初始化sdk
	 * */
	public void initSdk();

}
