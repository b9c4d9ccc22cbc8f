package com.welrivan.abx.util.net;

// 定义一个enum类型
public enum HttpMethod {
	// 里面只有GET,POST两个值
	GET, POST;
}
