/*
 * Holds integer result codes as public static constants, with no methods and no state. OK and
 * ERROR carry 1 and -1, the same values that MSG.CODE_OK and MSG.CODE_FAIL use. LoginFail is the
 * only positive code besides OK, and all the others are negative. Codes for one area share a
 * hundreds range: the coupon codes run from -1300 to -1303, the order and product codes from -1400
 * to -1412, and the generic data codes from -10131 to -10134.
 */
package com.veldatia.damon.constant;

/**
 * These ints are compile-time constants, so their values are copied into any class that uses them,
 * and a changed value only takes effect in classes recompiled against this one. Because they are
 * plain ints rather than an enum, nothing ties a returned number to this list, and an unlisted
 * value is just another int to the caller. When adding a code, put it in the range of its area so
 * the grouping above still holds.
 */
public class MSGCode {
    /**
     * OK
     */
    public static final int OK = 1;
    /**
     * ERROR
     */
    public static final int ERROR = -1;
    /**
     * 未知异常
     */
    public static final int Exception = -12233;
    /**
     * 数据添加失败
     */
    public static final int AddDataFailed = -10132;
    /**
     * 数据删除失败
     */
    public static final int RemoveDataFailed = -10133;
    /**
     * 数据更新失败
     */
    public static final int UpdateDataFailed = -10131;
    /**
     * 参数丢失
     */
    public static final int ParameterMissing = -10033;
    /**
     * 手机未找到
     */
    public static final int MobileNotExist = -1101;
    /**
     * 密码不正确
     */
    public static final int PasswordIncorrect = -1102;
    /**
     * 手机已经存在
     */
    public static final int MobileAlreadyExist = -1103;
    /**
     * 手机非法
     */
    public static final int InvalidMobile = -1104;
    /**
     * 用户资料更新失败
     */
    public static final int UserInfoUpdateFailed = -1105;
    /**
     * 用户不存在
     */
    public static final int UserNotExist = -1106;
    /**
     * 手机验证码已发送，仍在有效期内
     */
    public static final int AuthCodeWithInValidity = -1110;
    /**
     * 此手机号码接收验证码的次数已达上限
     */
    public static final int MobileAuthCodeCountLimit = -1109;
    /**
     * 昵称已存在
     */
    public static final int UserNameAlreadyExist = -1108;
    /**
     * 验证码发送失败
     */
    public static final int AuthCodeSendFail = -1111;
    /**
     * 验证码不正确
     */
    public static final int AuthCodeError = -1112;
    /**
     * 手机号与昵称已存在
     */
    public static final int MobileAndNameAlreadyExist =-1113;
    /**
     * 用户不存在头像
     */
    public static final int UserImageNotExist = -1114;


    /**
     * 该商品已下架
     */
    public static final int ProductIsOffLine = -1200;
    /**
     * 今天用户已经参与过竞猜，不能再参与
     */
    public static final int UserHasGuess = -1201;
    /**
     * 竞猜失败，请重新竞猜
     */
    public static final int GuessError = -1202;
    /**
     * 用户已经对今天的商品参与过抽奖
     */
    public static final int HasLottery = -1501;
    /**
     * 保存中奖纪录文件失败
     */
    public static final int AddLotteryHisError = -1502;
    /**
     * 今天您已经预约过，请等待开奖
     */
    public static final int UserHasAnAppointment = -1602;
    /**
     * 你提交的内容有非法词语，无法通过审核
     */
    public static final int hasCensorWords = -1601;

    /**
     * 优惠券已过期
     */
    public static final int CouponTimeOut = -1302;
    /**
     * 优惠券已被领取过了
     */
    public static final int CouponHasGet = -1303;
    /**
     * 优惠券已抢完
     */
    public static final int CouponNotEnough = -1300;
    /**
     * 用户领取优惠券时失败
     */
    public static final int UserAddCouponFail = -1301;

    /**
     * 商品信息错误
     */
    public static final int ProductDataException = -1400;
    /**
     * 商品价格已经调整
     */
    public static final int PriceHasChange = -1401;
    /**
     * 库存不足
     */
    public static final int ProductNotEnough = -1402;
    /**
     * 地址不存在或已失效
     */
    public static final int AddOrderAddressFail = -1403;
    /**
     * 订单无效
     */
    public static final int OrderError = -1404;
    /**
     * 优惠券无效
     */
    public static final int OrderCouponError = -1405;
    /**
     * 订单状态有误
     */
    public static final int OrderStateError = -1406;
    /**
     * 订单价格有改变
     */
    public static final int OrderPriceChange = -1406;
    /**
     * 您已有生成未支付订单
     */
    public static final int OrderExistAndNotPay = -1407;
    /**
     * 您已有生成订单
     */
    public static final int OrderExistAndPay = -1408;
    /**
     * 订单中含有不可在线购买的商品
     */
    public static final int OrderNotSupportCOD = -1409;
    /**
     * 购物车中有商品已经不能购买
     */
    public static final int OrderExistSpcProduct = -1410;
    /**
     * 您已经购买过一次这个商品了
     */
    public static final int UserHasProductOnce = -1411;
    /**
     * 您不能购买该商品多个
     */
    public static final int ProductNumMoreThenOne = -1412;



    /**
     * 加载数据失败
     */
    public static final int DataNotExist = -10134;
    /**
     * 接口错误
     */
    public static final int InterfaceError = -1999;

    /**
     * 用户登录失败
     */
    public static final int LoginFail = 20001;

}
