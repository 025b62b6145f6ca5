package com.zennetro.jrj;

import android.net.Uri;

import java.util.Arrays;
import java.util.List;

/**
 * Route and API paths, all relative to HOST, and the app's own hosts (APP_HOSTS). The fields are static but not final, so any code can
 * reassign them at runtime. Paths ending in "/" (IMAGE_URL, GONGLUE, NEARBANK, LICAI_LIST,
 * LICAI_DETAILS) expect an id or file path appended. USER_ACCOUNT and SAVE_USER_ACCOUNT share one
 * path.
 */
public class Constants {
    /**
     * Scheme and host with no trailing slash. Every path below starts with "/", so HOST +
     * LOGIN_URL gives a full address.
     */
    public static final String HOST = "https://h5.finance-app.example";

    //图片加载地址
    public static String IMAGE_URL = "/jinrongjie-admin/resource/";
    //首页网址
    public static String BANK_URL = "/index/bankList";
    //银行优惠
    public static String BANK_DISCOUNT= "/index/bank/preferential/list";
    //攻略内页
    public static String GONGLUE = "/find/strategy/details/";
    //银行内页
    public static String NEARBANK = "/index/bankList/details/";
    //掌上银行
    public static String PALMBANK = "/index/handheldbanks/list";
    //发现
    public static String FIND_URL = "/find";
    //资讯
    public static String ZIXUN_URL = "/jrjnews/index";
    //登录
    public static String LOGIN_URL = "/mine/login";
    //消息
    public static String MESSAGE_URL = "/mine/message";
    //收藏
    public static String COLLECT_URL = "/mine/collect";
    //个人
    public static String PERSON_DATA = "/mine/personalData";
    //贷款
    public static String LOAN = "/mine/loan";
    //信用卡
    public static String CREDIT_CARD = "/mine/credit-card";
    //理财
    public static String LICAI = "/mine/financing";
    //搜索
    public static String SOUSUO = "/index/bank/search/products";
    //反馈
    public static String FANKUI = "/mine/feedback";


    // 用户金额
    public static String USER_MONEY = "/api/v1/wallet/getAvailableMoney";
    // 用户账号
    public static String USER_ACCOUNT = "/api/v1/wallet/account";
    // 保存用户账号
    public static String SAVE_USER_ACCOUNT = "/api/v1/wallet/account";
    // 检查用户密码
    public static String CHECK_USER_PASSWORD = "/api/v1/user/checkPwd";

    // 下载app
    public static String DOWNLOAD = "/share-download";

    // 理财产品
    public static String LICAI_LIST = "/index/bank/financing/list/";
    // 理财内页
    public static String LICAI_DETAILS = "/index/bank/financing/details/";
    //社区 - 热门 - 理财产品
    public static String LICAI_PRODUCT = "/api/v1/community-hot/financing";
    //社区 - 热门 - 店面招募
    public static String LICAI_STORE = "/api/v1/community-hot/storediscount";
    //意见反馈
    public static String YIJIANFANKUI = "/api/v1/feedback";
    //后台配置信息
    public static String BackgroundConfiguration = "/api/v1/setting/dict";
    // 校验token，token接在路径后面
    public static String TOKEN = "/api/v1/user/token/";
    // 关于，版本号接在后面
    public static String GUANYU = "/mine/about?version=";
    // 广告位，广告位名称接在后面
    public static String CAROUSEAD = "/api/v1/ad/carouse-ad/";
    // 热门活动
    public static String HOTACTIVITY = "/api/v1/ad/carouse-ad/HOTACTIVITY";
    // 头条资讯
    public static String TOUTIAOZX = "/api/v1/news/headline";

    // 应用自己的https域名：只有这些网页能定位，也只有它们在应用内（带JRJ接口）打开
    public static final List<String> APP_HOSTS = Arrays.asList("h5.finance.example", "h5.app.example", "h5.finance-app.example",
            "app.example", "h5.portal.example", "h5.sample-host.example", "api.reward-app.example", "h5.community.example", "h5.example");

    public static boolean isAppHost(String url) {
        return APP_HOSTS.contains(Uri.parse(url).getHost());
    }

    // 应用自己的https网页：网页定位只给它们
    public static boolean isAppPage(String url) {
        return url.startsWith("https://") && isAppHost(url);
    }

    // 其他网站的http(s)链接：交给系统浏览器打开，不带JRJ接口
    public static boolean isOtherSite(String url) {
        return (url.startsWith("http://") || url.startsWith("https://")) && !isAppHost(url);
    }

}
