// Stand-in for the AndEngine GLES2 engine, which no registry serves: plain, draws nothing, only what this game calls.
package org.andengine.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.AlphaModifier;

/** A node of the scene tree: position, size, alpha, z-index, tag, children, update handlers and modifiers. */
public class Entity {
    private final ArrayList<Entity> mChildren = new ArrayList<Entity>();
    private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();
    /**
     * This stub takes only AlphaModifier, where AndEngine's registerEntityModifier accepts any
     * IEntityModifier.
     */
    private final ArrayList<AlphaModifier> mEntityModifiers = new ArrayList<AlphaModifier>();
    private Entity mParent;
    private float mX;
    private float mY;
    protected float mWidth;
    protected float mHeight;
    private float mAlpha = 1;
    private int mZIndex;
    private int mTag;
    private boolean mDisposed;

    public Entity() {
    }

    public Entity(final float pX, final float pY) {
        mX = pX;
        mY = pY;
    }

    public float getX() {
        return mX;
    }

    public float getY() {
        return mY;
    }

    public void setY(final float pY) {
        mY = pY;
    }

    public void setPosition(final float pX, final float pY) {
        mX = pX;
        mY = pY;
    }

    public float getWidth() {
        return mWidth;
    }

    public float getHeight() {
        return mHeight;
    }

    /** Nothing is drawn, so colour and scale are not kept. */
    public void setColor(final float pRed, final float pGreen, final float pBlue) {
    }

    public float getAlpha() {
        return mAlpha;
    }

    public void setAlpha(final float pAlpha) {
        mAlpha = pAlpha;
    }

    public void setScale(final float pScale) {
    }

    public void setZIndex(final int pZIndex) {
        mZIndex = pZIndex;
    }

    public int getTag() {
        return mTag;
    }

    public void setTag(final int pTag) {
        mTag = pTag;
    }

    public int getChildCount() {
        return mChildren.size();
    }

    public Entity getChildByIndex(final int pIndex) {
        return mChildren.get(pIndex);
    }

    public void attachChild(final Entity pEntity) {
        if (pEntity.mParent != null) {
            throw new IllegalStateException("pEntity already has a parent");
        }
        mChildren.add(pEntity);
        pEntity.mParent = this;
    }

    public boolean detachChild(final Entity pEntity) {
        if (!mChildren.remove(pEntity)) {
            return false;
        }
        pEntity.mParent = null;
        return true;
    }

    public boolean detachSelf() {
        return mParent != null && mParent.detachChild(this);
    }

    /** Stable: children of equal z-index keep their attach order. */
    public void sortChildren() {
        Collections.sort(mChildren, new Comparator<Entity>() {
            @Override
            public int compare(final Entity pA, final Entity pB) {
                return Integer.compare(pA.mZIndex, pB.mZIndex);
            }
        });
    }

    public boolean isDisposed() {
        return mDisposed;
    }

    public void dispose() {
        if (mDisposed) {
            throw new IllegalStateException("already disposed");
        }
        mDisposed = true;
    }

    public void registerEntityModifier(final AlphaModifier pEntityModifier) {
        mEntityModifiers.add(pEntityModifier);
    }

    public void clearEntityModifiers() {
        mEntityModifiers.clear();
    }

    public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
        mUpdateHandlers.add(pUpdateHandler);
    }

    public void unregisterUpdateHandler(final IUpdateHandler pUpdateHandler) {
        mUpdateHandlers.remove(pUpdateHandler);
    }

    public void clearUpdateHandlers() {
        mUpdateHandlers.clear();
    }

    /** One engine tick: this entity's update handlers and modifiers, then its children. */
    public void onUpdate(final float pSecondsElapsed) {
        for (final IUpdateHandler updateHandler : new ArrayList<IUpdateHandler>(mUpdateHandlers)) {
            updateHandler.onUpdate(pSecondsElapsed);
        }
        for (final AlphaModifier modifier : new ArrayList<AlphaModifier>(mEntityModifiers)) {
            if (modifier.onUpdate(pSecondsElapsed, this)) {
                mEntityModifiers.remove(modifier);
            }
        }
        for (final Entity child : new ArrayList<Entity>(mChildren)) {
            child.onUpdate(pSecondsElapsed);
        }
    }
}
