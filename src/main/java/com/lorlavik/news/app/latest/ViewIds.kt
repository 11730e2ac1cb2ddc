package com.lorlavik.news.app.latest

/**
 * The same ids as app.ViewIds, under the app's own package.
 */
typealias ViewIds = app.ViewIds
