/*
 * Declares an empty public class with no fields or methods.
 */
package com.eltaria.callhalloween.callmomo.Adapter;

public class AdapterMoMo {

}
