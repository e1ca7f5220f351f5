package jp.co.dorsario.gcm.terminalpush;

import java.io.Serializable;

// 端末向けpush通知の基底クラス
public class PushMessageFromTerminal implements Serializable {
}
