package com.cisco.nm.clm.common;

import java.io.Serializable;

/**
 * Pairs a SKU with the PAK it belongs to.
 */
public class SKUIdentifier implements Serializable {
     private PAK m_pak;
     private SKU m_sku;

     /**
      * Leaves both the PAK and the SKU null until set.
      */
     public SKUIdentifier() {
     }

     /**
      * This the constructor of class SKUIdentifier.
      *
      * @param pak the PAK the SKU belongs to
      * @param sku the SKU
      */

     public SKUIdentifier(PAK pak, SKU sku) {
         m_pak = pak;
         m_sku = sku;
     }

     public PAK getPAK() {
         return m_pak;
     }

     public void setPAK(PAK pak) {
         this.m_pak = pak;
     }

     public SKU getSKU() {
         return m_sku;
     }

     public void setSKU(SKU sku) {
         this.m_sku = sku;
     }
 }
