/*
 * Declares an empty class with no fields or methods.
 */
package com.syrelio.AllINOneSticker.database;

public class Placeholder {

}
