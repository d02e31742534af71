/*
 * Saves a CatalogInfo to the private "catalog.prefs" preferences as five JSON strings, one per
 * list, and rebuilds it from them, using the Gson instance taken from GsonProvider.getGson() at
 * construction. save and load must agree on the five keys. clear and a null save both empty the
 * file.
 */
package com.lanvonex.core.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanvonex.core.model.CatalogInfo;
import com.lanvonex.core.model.GiftcardProductInfo;
import com.lanvonex.core.model.ProductInfo;
import com.lanvonex.core.model.ServiceInfo;
import com.lanvonex.core.model.Shop;
import com.lanvonex.core.service.GsonProvider;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class CatalogStore {

    private static final String TAG = "a";

    private final SharedPreferences prefs;

    private final Gson gson;

    /**
     * Package-private, so only classes in this package, such as CatalogStoreFactory, can create
     * it.
     */
    CatalogStore(Context context) {
        prefs = context.getSharedPreferences("catalog.prefs", Context.MODE_PRIVATE);

        gson = GsonProvider.getGson();
    }

    public void clear() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.clear();
        // apply updates the in-memory preferences at once and writes to disk later, so an
        // immediate load finds nothing stored.
        editor.apply();
    }

    public void save(CatalogInfo catalogInfo) {

        // if new catalogInfo is null, clear
        if (catalogInfo == null) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.clear();
            editor.apply();
            return;
        }

        List<ServiceInfo> services = catalogInfo.getServiceList();
        List<ProductInfo> products = catalogInfo.getProductList();
        List<GiftcardProductInfo> consumables = catalogInfo.getGiftcardProductList();
        List<Shop> shops = catalogInfo.getShopList();
        List<ProductInfo> trialProducts = catalogInfo.getTrialProductList();

        // Gson writes a null list as the text null, and load reads that back as a null list.
        String servicesJson = gson.toJson(services);
        String productsJson = gson.toJson(products);
        String consumablesJson = gson.toJson(consumables);
        String shopsJson = gson.toJson(shops);
        String trialProductsJson = gson.toJson(trialProducts);

        SharedPreferences.Editor editor = prefs.edit();
        // Within one editor, clear runs before the puts, so nothing from an earlier save outlives
        // this one.
        editor.clear();
        editor.putString("services", servicesJson);
        editor.putString("products", productsJson);
        editor.putString("consumables", consumablesJson);
        editor.putString("shops", shopsJson);
        editor.putString("trial_products", trialProductsJson);
        editor.apply();
    }

    public CatalogInfo load() {
        // Anonymous TypeToken subclasses keep the element type, so Gson builds lists of the model
        // classes.
        Type serviceListType = new TypeToken<ArrayList<ServiceInfo>>() {
        }.getType();
        Type productListType = new TypeToken<ArrayList<ProductInfo>>() {
        }.getType();
        Type consumableListType = new TypeToken<ArrayList<GiftcardProductInfo>>() {
        }.getType();
        Type shopListType = new TypeToken<ArrayList<Shop>>() {
        }.getType();

        // A missing key gives null, and Gson maps null input to null. So before any save, load
        // returns a CatalogInfo whose lists are all null.
        String servicesJson = prefs.getString("services", null);
        String productsJson = prefs.getString("products", null);
        String consumablesJson = prefs.getString("consumables", null);
        String shopsJson = prefs.getString("shops", null);
        String trialProductsJson = prefs.getString("trial_products", null);

        List<ServiceInfo> services = gson.fromJson(servicesJson, serviceListType);
        List<ProductInfo> products = gson.fromJson(productsJson, productListType);
        List<GiftcardProductInfo> consumables = gson.fromJson(consumablesJson, consumableListType);
        List<Shop> shops = gson.fromJson(shopsJson, shopListType);
        List<ProductInfo> trialProducts = gson.fromJson(trialProductsJson, productListType);

        // Trial products reuse the ProductInfo list type. Keep the argument order: swapping
        // products and trial products would still compile.
        return new CatalogInfo(services, products, consumables, shops, trialProducts);
    }
}
