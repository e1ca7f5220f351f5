package app.logging;

import java.util.Date;

/**
 * <h3>概要</h3>
 * 時計
 * <h3>責務</h3>
 * <ul>
 *   <li>日時を提供する。</li>
 * </ul>
 *
 */
public abstract class Clock {
  /**
   * 現在の日時
   */
  public static Date now() {
    // Returns a new instance on each call, so callers may modify it freely.
    return new Date();
  }
}
