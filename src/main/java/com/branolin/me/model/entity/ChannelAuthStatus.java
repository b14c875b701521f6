/*
 * Holds channel-side verification states and the count of opened channels. Unlike AuthStatus, the
 * states are boxed Integers, so a field that is never set stays null rather than 0. Callers that
 * unbox one must handle null.
 */
package com.branolin.me.model.entity;

import java.io.Serializable;

public class ChannelAuthStatus implements Serializable {

 /*已经开通通道数量*/
 private int count;
 /*小店状态信息(1已开通 2未开通)*/
 private Integer shopauth;
 /*商户号状态信息(1已开通 2未开通)*/
 private Integer merchantauth;
 /*用户通道结算卡状态(0:没有结算卡信息 1:有卡信息,需要用户确认 2:有卡信息且已经认证)*/
 private Integer bundCardauth;
 private Integer quickCardauth;
 /*实名认证状态(1已开通 2未开通) */
 private Integer realauth;
 //商户类型stl or部标:  0 stl  1 部标
 private Integer merchantauthType;


 public Integer getMerchantauthType() {
  return merchantauthType;
 }

 public void setMerchantauthType(Integer merchantauthType) {
  this.merchantauthType = merchantauthType;
 }

 /**
  * bundCardauth uses 0, 1 and 2, while the shop, merchant and real-name states use 1 and 2, so 0
  * is not an opened or not-opened value for those three.
  */
 public Integer getBundCardauth() {
     return bundCardauth;
 }

 public void setBundCardauth(Integer bundCardauth) {
     this.bundCardauth = bundCardauth;
 }

 /**
  * count is a primitive int and reads 0 until set.
  */
 public int getCount() {
     return count;
 }

 public void setCount(int count) {
     this.count = count;
 }

 public Integer getMerchantauth() {
     return merchantauth;
 }

 public void setMerchantauth(Integer merchantauth) {
     this.merchantauth = merchantauth;
 }

 public Integer getQuickCardauth() {
     return quickCardauth;
 }

 public void setQuickCardauth(Integer quickCardauth) {
     this.quickCardauth = quickCardauth;
 }

 public Integer getRealauth() {
     return realauth;
 }

 public void setRealauth(Integer realauth) {
     this.realauth = realauth;
 }

 public Integer getShopauth() {
     return shopauth;
 }

 public void setShopauth(Integer shopauth) {
     this.shopauth = shopauth;
 }
}
