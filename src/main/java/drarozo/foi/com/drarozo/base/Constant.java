/*
 * Collects app-wide constants: server base addresses, endpoint addresses, stored-setting key
 * names, a timer interval and values for the door-code feature. Every endpoint from ADD_COLLECTION
 * down is built by appending a path to HOST, while URL and URL_COU stand alone. Endpoints ending
 * in a token parameter expect the caller to append the login token. The sign-up, log-in, password,
 * SMS code, village and single-image upload endpoints carry no token parameter. SUCCESS_CODE holds
 * "200" as text, while MyNetUtils compares the parsed numeric code with the literal 200 instead.
 */
package drarozo.foi.com.drarozo.base;

public class Constant {

    /**
     * Standalone base address that no endpoint in this class is built from.
     */
    public static final String URL = "http://192.168.0.19/ACS/Home/";//接口地址
    /**
     * Prefix for every endpoint constant below; these are compile-time constant expressions, so
     * other classes get the joined values inlined when they are compiled and must be rebuilt after
     * a change here.
     */
    public static final String HOST="http://203.0.113.40/wuye/";//网络

    //网络请求成功
    public static final String SUCCESS_CODE = "200";

    /**
     * Uses its own base address and port, so changing HOST leaves it unchanged.
     */
    public static final String URL_COU = "http://192.168.0.10:8080/rest/page/stuCou/";//课程评论列表
    //登录状态
    public static final String ISLOGIN = "login_if";
    public static final String LOGIN_INFO_NAME = "login_name";
    public static final String LOGIN_INFO_KEY = "login_key";
    //广告定时切换时间
    public static final int TIME_BIRTHDAY = 5000;

    /**
     * The query string is already opened with token=, so the token value is appended directly with
     * nothing in between.
     */
    public static final String ADD_COLLECTION = HOST + "home/personal/add_collection?token=";//添加收藏
    public static final String ADD_SHOPCART = HOST + "home/goods/add_shopcart?token=";       //添加购物车
    public static final String ADDRESS_INDEX = HOST + "home/personal/address_index?token=";   //地址列表
    public static final String ADD_ADDRESS = HOST + "home/personal/add_address?token=";       //添加地址
    public static final String BALANCE = HOST + "home/Pay/balance?token=";                    //余额支付
    public static final String BAR_CODE = HOST + "home/goods/bar_code?token=";                //选择用户条形码
    public static final String CHANGE_ADDRESS = HOST + "home/personal/change_address?token="; //修改收货地址
    /**
     * Like GET_SMSCODE, LOGIN, REGISTER and SAVE_PWD, this address ends without a token parameter
     * and needs nothing appended.
     */
    public static final String CHECK_SMSCODE = HOST + "home/user/check_smscode";              //验证验证码
    public static final String COLLECTION_INDEX = HOST + "home/personal/collection_index?token=";//收藏列表
    public static final String COMMENTS = HOST + "home/goods/comment?token=";                  //商品评论
    public static final String CONFIRM_USER = HOST + "home/repair/confirm_user?token=";       //确定维修
    public static final String COST = HOST + "home/goods/push_b?token=";
    public static final String DEL_ADDRESS = HOST + "home/personal/del_address?token=";       //删除地址
    public static final String DEL_COLLECTION = HOST + "home/personal/del_collection?token=";   //删除收藏
    public static final String DEL_ORDER = HOST + "home/personal/del_order?token=";             //删除订单
    public static final String DEL_SHOPCART = HOST + "home/goods/del_shopcart?token=";          //删除购物车
    public static final String EMPLOYEES = HOST + "home/style/index?token=";                     //员工风采
    public static final String GET_SMSCODE = HOST + "home/user/get_smscode";                  //获取验证码
    /**
     * GET_TYPE, ADD_REPAIR, CONFIRM_USER, LIST_REPAIR, REPAIR_INFO, REMOVE_ORDER and REPAIR_YUE
     * all share the repair path segment.
     */
    public static final String GET_TYPE = HOST + "home/repair/get_type?token=";               //获取维修类型
    public static final String GET_VILLAGE = HOST + "home/other/get_village";                  //获取小区信息
    public static final String GOODS = HOST + "home/goods/commend?token=";                    //商品
    public static final String GOODS_INFO = HOST + "home/goods/goods_info?token=";             //商品详情
    public static final String GOODS_PAY = HOST + "home/goods/pay?token=";                     //商品购买
    public static final String GOOS_LIST = HOST + "home/goods/goods_list?token=";              //商品列表
    /**
     * HOUSENEWS_INFO, HOUSENEWS_LIST, HOUSENEWS_WHERE, RETURN_HOUSETYPE and PUBLISH_HOUSENEWS
     * share the housenews path segment.
     */
    public static final String HOUSENEWS_INFO = HOST + "home/housenews/housenews_info?token=";//房讯详情
    public static final String HOUSENEWS_LIST = HOST + "home/housenews/housenews_list?token=";//房讯列表
    public static final String HOUSENEWS_WHERE = HOST + "home/housenews/housenews_where?token=";
    public static final String INFO_ORDER = HOST + "home/goods/info_order?token=";             //购买商品提交订单
    public static final String LIST_REPAIR = HOST + "home/repair/list_repair?token=";         //历史订单
    public static final String LOGIN = HOST + "home/user/login";                                 //登录
    public static final String MY_INFO = HOST + "home/personal/my_info?token=";                //个人中心
    public static final String NOTICE_INFO = HOST + "home/notice/notice_info?token=";         //新闻通知详情
    public static final String NOTICE_LIST = HOST + "home/notice/notice_list?token=";         //小区新闻
    public static final String NOTICE_SYSTEM = HOST + "home/other/notice?token=";          //系统通知
    /**
     * FLEA, PUBLISH_FLEA and DELETE_FLEA share the flea path segment.
     */
    public static final String FLEA = HOST + "home/flea/index?token=";                         //闲置跳蚤市场
    public static final String ADD_REPAIR = HOST + "home/repair/add_repair?token=";            //添加维修
    /**
     * Recharge uses its own payment path, separate from BALANCE and REPAIR_YUE, which the comments
     * mark as balance payments.
     */
    public static final String RECHARGE = HOST + "home/alipay/recharge?token=";              //支付宝 余额充值
    public static final String REGISTER = HOST + "home/user/register";                          //注册
    public static final String REMOVE_ORDER = HOST + "home/repair/remove_order?token=";       //删除维修
    public static final String REPAIR_INFO = HOST + "home/repair/repair_info?token=";         //维修详情
    /**
     * REPAIR_YUE and BALANCE carry the same balance-payment comment but hit different paths,
     * repair and Pay respectively.
     */
    public static final String REPAIR_YUE = HOST + "home/repair/pay_repair?token=";             //余额支付
    public static final String RETURN_HOUSETYPE = HOST + "home/housenews/return_housetype?token=";  //房讯分类
    public static final String SAVE_ADDRESS = HOST + "home/personal/save_address?token=";            //保存地址
    public static final String SAVE_INFO = HOST + "home/personal/save_info?token=";                    //基本信息填写
    public static final String SAVE_PWD = HOST + "home/user/save_pwd";                                  //保存密码
    public static final String SEARCH = HOST + "home/goods/search?token=";                           //商品搜索
    public static final String SEND_SUCCESS = HOST + "home/goods/send_success?token=";                    //确认收货
    public static final String SHOP_CARD = HOST + "home/goods/shop_cart?token=";                 //购物车
    public static final String SUPERMARKET = HOST + "home/goods/index?token=";              //超市
    public static final String LIKE = HOST + "home/personal/like?token=";                           //点赞
    public static final String ORDER_TYPE = HOST + "home/personal/order_type?token=";               //订单状态
    public static final String GET_COMMENT = HOST + "home/goods/get_comment?token=";                    //评论列表
    public static final String PUBLISH_HOUSENEWS = HOST + "home/housenews/publish_housenews?token=";    //发布房讯
    /**
     * OEDER and ORDER are separate endpoints: OEDER points at the personal order path, ORDER at
     * the Mkorder index path.
     */
    public static final String OEDER = HOST + "home/personal/order?token=";                         //订单详情
    public static final String PAY_REWARD = HOST + "home/style/pay_reward?token=";                 //红包发放
    public static final String PUBLISH_FLEA = HOST + "home/flea/publish_flea?token=";               //发布闲置物品
    public static final String GRAB = HOST + "home/goods/grab?token=";                              //限时抢购
    public static final String PUBLISH_FEEDBACK = HOST + "home/feedback/publish_feedback?token=";  //发布意见反馈
    public static final String DELETE_FLEA = HOST + "home/flea/delete_flea?token=";                 //删除闲置物品
    public static final String PROMOTION = HOST + "home/goods/promotion?token=";                    //超市促销
    public static final String ORDER = HOST + "home/Mkorder/index?token=";                         //订单接口
    /**
     * The single-image upload takes no token parameter, while UPLOAD_IMAGES does.
     */
    public static final String UPLOAD_IMAGE = HOST + "home/other/upload_image";                      //图片上传单张
    public static final String UPLOAD_IMAGES = HOST + "home/other/upload_images?token=";             //图片多张上传


    /**
     * 动态码密开门需要的参数
     */
    public static final String STUDY_ID = "YOUR_STUDY_ID";//管理员给用户配置动态密码时产生的唯一key
    /**
     * 后台管理员手机号码，作为操作的仲裁手机号
     */
    public static final String ManagerPhone = "12345678901";

}
