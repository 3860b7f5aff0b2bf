/*
 * Empty class with no fields or methods, so instances carry no data.
 */
package com.selrofen.feel.data.local.model.viewmodel;

public class MenuModel {

}
