package com.example.n270x;

/**
 * Every value is kept as a string, including times, coordinates and pressures. Fields start null,
 * so readers must handle absent values and do any number parsing themselves.
 */
public class sampleRecord {

    public String planNo;//采样计划编号
    public String devCode;//仪器编号
    public String station;//采样点名
    public String startTime;//开始采样时间
    public String endTime;//结束采样时间
    public String pressure;//采样压力
    public String startPressure;//开始采样压力
    public String endPressure;//结束采样压力
    public String temprature;//开始采样气温
    public String tempEnd;//结束采样气温
    public String hum;//开启采样湿度
    public String humEnd;//结束采样湿度
    public String weather;//天气
    public String speed;//采样流速
    public String sampleNo;//采样表单号
    public String samplingDate;//采样时间2
    public String windSpeed;//风力
    public String windDirection;//风向
    public String client;//委托方
    public String longitude;//经度
    public String latitude;//纬度
    public String samplingType;//采样类型
    public String _height;//海拔
    public String potNo;//瓶号
    public String samplingHeight;//采样高度
    public String createUser;//创建人
    public String isUpload;//是否上传
    public String remark;//备注



}
