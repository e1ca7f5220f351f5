/*
 * Holds three strings that normally get their values through Builder.build, which calls the
 * private setters; a plain new ValueTriple() leaves all three null.
 */
package app.core;

/**
 * 三つの文字列値の組
 */
public class ValueTriple {
  private String first;
  private String second;
  private String third;

  /**
   * ビルダーを作成する
   * @return ビルダー
   */
  public static Builder builder() {
    return new Builder();
  }

  /** 第一の値 */
  public String getFirst() {
    return first;
  }

  /** 第二の値 */
  public String getSecond() {
    return second;
  }

  /** 第三の値 */
  public String getThird() {
    return third;
  }

  /** すべての値がセットされている */
  public boolean isComplete() {
    // An empty string counts as set; only null makes this false.
    return first != null && second != null && third != null;
  }

  public static class Builder {
    private String first;
    private String second;
    private String third;

    /** 第一の値 */
    public Builder withFirst(String first) {
      this.first = first;
      return this;
    }

    /** 第二の値 */
    public Builder withSecond(String second) {
      this.second = second;
      return this;
    }

    /** 第三の値 */
    public Builder withThird(String third) {
      this.third = third;
      return this;
    }

    /**
     * Each call makes a new instance from the builder's current values, so one builder can produce
     * several triples, and later with* calls do not change those already built.
     */
    public ValueTriple build() {
      ValueTriple vt = new ValueTriple();
      vt.setFirst(first);
      vt.setSecond(second);
      vt.setThird(third);
      return vt;
    }
  }

  private void setFirst(String first) {
    this.first = first;
  }

  private void setSecond(String second) {
    this.second = second;
  }

  private void setThird(String third) {
    this.third = third;
  }
}
