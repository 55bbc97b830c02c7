/*
 * Holds one exchange order's detail as private fields with plain getters and setters and no logic
 * of its own. The detail activity reads it. Status decides which sections appear, Qty and
 * UnitPrice give the payment total, and Lat, Lng, LocationType and DetailAddress build the map
 * position. OrderCode becomes the QR code content, and the times are kept as strings for the
 * activity to format.
 */
package com.mz.mall.mine.exchangeorder;

import com.mz.platform.base.BaseBean;

/**
 * 我的兑换订单详情获取内容表
 * 
 *
 */
public class MyExchangeOrderDetailBean extends BaseBean {
    private static final long serialVersionUID = 1L;
    
    /**
     * 兑奖地址名
     */
    private String AddressName;
    /**
     * 取消原因
     */
    private String CancelReason;
    /**
     * 取消时间
     */
    private String CancelTime;
    /**
     * 兑奖地址详情
     */
    private String DetailAddress;
    /**
     * 兑换时间
     */
    private String ExchangeTime;
    /**
     * 兑奖方式(1:兑奖码, 2:兑奖数字)
     */
    private int ExchangeType;
    /**
     * 兑奖地址纬度
     */
    private double Lat;
    /**
     * 兑奖地址经度
     */
    private double Lng;
    /**
     * 地址定位类型
     */
    private int LocationType;
    /**
     * 订单号
     */
    private long OrderCode;
    /**
     * 下单时间
     */
    private String OrderTime;
    /**
     * 组织电话
     */
    private String OrgTel;
    /**
     * 产品编号
     */
    private long ProductCode;
    /**
     * 产品名称
     */
    private String ProductName;
    /**
     * 产品规格
     */
    private String ProductSpec;
    /**
     * 兑换数量
     */
    private int Qty;
    /**
     * 订单剩余时间
     */
    private String RemainingTime;
    /**
     * 订单状态
     */
    private int Status;
    /**
     * 兑换单价
     */
    private double UnitPrice;
    
    public String getAddressName() {
        return AddressName;
    }
    public String getCancelReason() {
        return CancelReason;
    }
    public String getCancelTime() {
        return CancelTime;
    }
    public String getDetailAddress() {
        return DetailAddress;
    }
    public String getExchangeTime() {
        return ExchangeTime;
    }
    /**
     * 1 and 2 are the two exchange ways the detail screen labels; any other value gets no label
     * text.
     */
    public int getExchangeType() {
        return ExchangeType;
    }
    /**
     * Latitude and longitude are copied, together with LocationType and DetailAddress, into the
     * map position the detail screen opens.
     */
    public double getLat() {
        return Lat;
    }
    public double getLng() {
        return Lng;
    }
    public int getLocationType() {
        return LocationType;
    }
    /**
     * When the order is waiting for exchange, this is turned into a string and used for both the
     * QR code and the displayed number.
     */
    public long getOrderCode() {
        return OrderCode;
    }
    /**
     * Times are raw strings; the activity formats order, exchange and cancel times with the
     * pattern yyyy-MM-dd HH:mm:ss.
     */
    public String getOrderTime() {
        return OrderTime;
    }
    public String getOrgTel() {
        return OrgTel;
    }
    public long getProductCode() {
        return ProductCode;
    }
    public String getProductName() {
        return ProductName;
    }
    public String getProductSpec() {
        return ProductSpec;
    }
    /**
     * Multiplied by getUnitPrice to give the payment total as a double; for example, 2 × 9.5 gives
     * 19.0.
     */
    public int getQty() {
        return Qty;
    }
    /**
     * Shown as is, without formatting, on the unpaid page.
     */
    public String getRemainingTime() {
        return RemainingTime;
    }
    /**
     * Raw server code. The activity maps 101, 201, 501 and 504 to unpaid, waiting, exchanged and
     * cancelled, and maps any other value to 0.
     */
    public int getStatus() {
        return Status;
    }
    /**
     * Shown with two decimals and also used in the payment total.
     */
    public double getUnitPrice() {
        return UnitPrice;
    }
    public void setAddressName(String addressName) {
        AddressName = addressName;
    }
    public void setCancelReason(String cancelReason) {
        CancelReason = cancelReason;
    }
    public void setCancelTime(String cancelTime) {
        CancelTime = cancelTime;
    }
    public void setDetailAddress(String detailAddress) {
        DetailAddress = detailAddress;
    }
    public void setExchangeTime(String exchangeTime) {
        ExchangeTime = exchangeTime;
    }
    public void setExchangeType(int exchangeType) {
        ExchangeType = exchangeType;
    }
    public void setLat(double lat) {
        Lat = lat;
    }
    public void setLng(double lng) {
        Lng = lng;
    }
    public void setLocationType(int locationType) {
        LocationType = locationType;
    }
    public void setOrderCode(long orderCode) {
        OrderCode = orderCode;
    }
    public void setOrderTime(String orderTime) {
        OrderTime = orderTime;
    }
    public void setOrgTel(String orgTel) {
        OrgTel = orgTel;
    }
    public void setProductCode(long productCode) {
        ProductCode = productCode;
    }
    public void setProductName(String productName) {
        ProductName = productName;
    }
    public void setProductSpec(String productSpec) {
        ProductSpec = productSpec;
    }
    public void setQty(int qty) {
        Qty = qty;
    }
    public void setRemainingTime(String remainingTime) {
        RemainingTime = remainingTime;
    }
    public void setStatus(int status) {
        Status = status;
    }
    public void setUnitPrice(double unitPrice) {
        UnitPrice = unitPrice;
    }

}
