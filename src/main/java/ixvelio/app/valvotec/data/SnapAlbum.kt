package ixvelio.app.valvotec.data

import app.model.ImageSection

/** The gallery album model lives in app.model as ImageSection, which still prints itself as SnapAlbum. */
typealias SnapAlbum = ImageSection
