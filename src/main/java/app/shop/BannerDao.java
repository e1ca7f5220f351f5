package app.shop;

import androidx.lifecycle.f0_2;

import app.model.Banner;

import java.util.List;

public interface BannerDao {

    void insertAll(List<Banner> banners);

    f0_2<List<Banner>> observeAll();

    List<String> getImageKeys();

    int count();

    void deleteAll();

    /**
     * Removes one lowest-priority row, the opposite end from deleteLast.
     */
    void deleteFirst();

    // priority最大の行を削除する
    void deleteLast();
}
