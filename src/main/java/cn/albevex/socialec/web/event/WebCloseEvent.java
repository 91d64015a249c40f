package cn.albevex.socialec.web.event;

/**
 * 描    述：页面关闭消息
 */
public class WebCloseEvent {
}
