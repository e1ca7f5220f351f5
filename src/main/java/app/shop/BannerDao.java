/*
 * Declares the operations on the banner table: batch insert, a live list of all rows, image keys,
 * row count and deletions.
 */
package app.shop;

import androidx.lifecycle.LiveData;


import app.model.Banner;

import java.util.List;

public interface BannerDao {

    void insertAll(List<Banner> banners);

    LiveData<List<Banner>> observeAll();

    List<String> getImageKeys();

    int count();

    void deleteAll();

    void deleteFirst();

    // priority最大の行を削除する
    void deleteLast();
}
