public final class GameScreen {

    private void setTargetPosition(int mode, boolean sound) {
        if (Painter.overlap(this.stage2.units[mode].getBox(50), new int[]{this.stage2.units[this.stage2.playerIndex].x - 20, this.stage2.units[this.stage2.playerIndex].y - 25, 40, 50}) == 1) {
            if (Painter.randomBelow(2) == 0) {
                this.stage2.units[mode].targetX = this.stage2.units[this.stage2.playerIndex].x - 30;
            } else {
                this.stage2.units[mode].targetX = this.stage2.units[this.stage2.playerIndex].x + 30;
            }
            this.stage2.units[mode].targetY = this.stage2.units[this.stage2.playerIndex].y;
            return;
        }
        int abs = Math.abs(this.stage2.units[mode].x - this.stage2.units[this.stage2.playerIndex].x);
        int abs2 = Math.abs(this.stage2.units[mode].y - this.stage2.units[this.stage2.playerIndex].y);
        if (Painter.randomBelow(100) < 50 + ((abs - (abs2 << 1)) / 10)) {
            if (this.stage2.units[mode].x > this.stage2.units[this.stage2.playerIndex].x) {
                this.stage2.units[mode].targetX = (this.stage2.units[mode].x - 40);
                this.stage2.units[mode].targetY = this.stage2.units[mode].y;
                return;
            }
            this.stage2.units[mode].targetX = (this.stage2.units[mode].x + 40);
            this.stage2.units[mode].targetY = this.stage2.units[mode].y;
        } else if (!sound && Painter.randomBelow(100) >= 35) {
            if (Painter.randomBelow(100) < 50) {
                this.stage2.units[mode].targetX = this.stage2.units[mode].x;
                this.stage2.units[mode].targetY = this.stage2.units[mode].y + 40;
            } else {
                this.stage2.units[mode].targetX = this.stage2.units[mode].x;
                this.stage2.units[mode].targetY = this.stage2.units[mode].y - 40;
            }
        } else if (this.stage2.units[mode].y > this.stage2.units[this.stage2.playerIndex].y) {
            this.stage2.units[mode].targetX = this.stage2.units[mode].x;
            this.stage2.units[mode].targetY = (this.stage2.units[mode].y - (abs2 < 40 ? 20 : 40));
        } else {
            this.stage2.units[mode].targetX = this.stage2.units[mode].x;
            this.stage2.units[mode].targetY = (this.stage2.units[mode].y + (abs2 < 40 ? 20 : 40));
        }
    }

    private void setRetreatTarget(int mode) {
        if (Painter.overlap(this.stage2.units[mode].getBox(50), new int[]{this.stage2.units[this.stage2.playerIndex].x - 35, this.stage2.units[this.stage2.playerIndex].y - 200, 70, 400}) == 1) {
            if (Painter.randomBelow(2) == 0) {
                this.stage2.units[mode].targetX = (this.stage2.units[this.stage2.playerIndex].x - 80);
            } else {
                this.stage2.units[mode].targetX = (this.stage2.units[this.stage2.playerIndex].x + 80);
            }
            this.stage2.units[mode].targetY = this.stage2.units[mode].y;
            return;
        }
        Math.abs(this.stage2.units[mode].x - this.stage2.units[this.stage2.playerIndex].x);
        int abs = Math.abs(this.stage2.units[mode].y - this.stage2.units[this.stage2.playerIndex].y);
        if (Painter.randomBelow(100) < 30) {
            if (this.stage2.units[mode].x > this.stage2.units[this.stage2.playerIndex].x) {
                this.stage2.units[mode].targetX = (this.stage2.units[mode].x - 40);
                this.stage2.units[mode].targetY = this.stage2.units[mode].y;
                return;
            }
            this.stage2.units[mode].targetX = (this.stage2.units[mode].x + 40);
            this.stage2.units[mode].targetY = this.stage2.units[mode].y;
        } else if (Painter.randomBelow(100) < 45) {
            if (this.stage2.units[mode].y > this.stage2.units[this.stage2.playerIndex].y) {
                this.stage2.units[mode].targetX = this.stage2.units[mode].x;
                this.stage2.units[mode].targetY = (this.stage2.units[mode].y - (abs < 40 ? abs : 40));
                return;
            }
            this.stage2.units[mode].targetX = this.stage2.units[mode].x;
            this.stage2.units[mode].targetY = (this.stage2.units[mode].y + (abs < 40 ? abs : 40));
        } else if (Painter.randomBelow(100) < 50) {
            this.stage2.units[mode].targetX = this.stage2.units[mode].x;
            this.stage2.units[mode].targetY = this.stage2.units[mode].y + 40;
        } else {
            this.stage2.units[mode].targetX = this.stage2.units[mode].x;
            this.stage2.units[mode].targetY = this.stage2.units[mode].y - 40;
        }
    }

    private void updateWaveStart() {
        if (this.busyFlag > 0) {
            this.busyFlag = (byte) (this.busyFlag - 1);
        } else if ((bossState & 2) == 2 && musicTrack == 0) {
            boolean dead = true;
            for (int i = this.stage2.unitCount - 1; i >= 0; i--) {
                if (this.stage2.units[i].category == 2 && this.stage2.units[i].state != 0) {
                    dead = false;
                    break;
                }
            }
            if (dead) {
                if (!Platform.isQuickMode()) {
                    this.busyFlag = 14;
                    this.messageTimer = 0;
                }
                musicTrack = (byte) 1;
            }
        }
    }

    private void spawnWaveUnits() {
        boolean left;
        int r = 6 + ((stage * 4) / 3);
        buffer16[1] = (byte) Math.min(1 + ((stage * 2) / 3), r);
        buffer16[0] = (byte) (r - buffer16[1]);
        int ka = 4 + (stage / 5);
        if (ka > 10) {
            ka = 10;
        }
        int kb = (ka * buffer16[1]) / r;
        int ka2 = ka - kb;
        if (kb == 0 && buffer16[1] > 0) {
            kb = 1;
        }
        if (ka2 == 0 && buffer16[0] > 0) {
            ka2 = 1;
        }
        buffer16[1] = (byte) (buffer16[1] - kb);
        buffer16[0] = (byte) (buffer16[0] - ka2);
        // units enter from just outside the left or right edge of the view
        for (int n = 0; n < ka2; n++) {
            int dir = Painter.randomBelow(100);
            int i = 0;
            int r2 = Painter.randomBelow((int) allyCount);
            if (dir < 50) {
                i = this.stage2.camera.curX - 40;
                left = true;
            } else {
                i = this.stage2.camera.curX + 240 + 40;
                left = false;
            }
            spawnSprite(-1, allyTypes[r2], i, tick + Painter.randomBelow(80), (short) 0, left ? 1 : 3);
        }
        for (int n2 = 0; n2 < kb; n2++) {
            int dir2 = Painter.randomBelow(100);
            int i2 = 0;
            boolean left2 = false;
            byte[] bArr = enemyTypes;
            int r3 = Painter.randomBelow((int) enemyCount);
            if (dir2 < 50) {
                i2 = this.stage2.camera.curX - 40;
                left2 = true;
            } else {
                i2 = this.stage2.camera.curX + 240 + 40;
            }
            spawnSprite(-1, bArr[r3], i2, tick + Painter.randomBelow(80), (short) 0, left2 ? 1 : 3);
        }
    }

    private void respawnDeadUnits() {
        if (optionIndex > 0) {
            return;
        }
        for (int i = this.activeCount - 1; i >= 0; i--) {
            if ((bossState & 2) != 2 && this.stage2.units[this.activeIndices[i]].category != 6 && this.stage2.units[this.activeIndices[i]].category != 7 && this.stage2.units[this.activeIndices[i]].respawnTimer > 0) {
                this.stage2.units[this.activeIndices[i]].respawnTimer--;
                if (this.stage2.units[this.activeIndices[i]].respawnTimer == 0) {
                    this.stage2.units[this.activeIndices[i]].y = (tick + Painter.randomBelow(80));
                    this.stage2.units[this.activeIndices[i]].velocityX = 0;
                    this.stage2.units[this.activeIndices[i]].velocityY = 0;
                    this.stage2.units[this.activeIndices[i]].hp = this.stage2.units[this.activeIndices[i]].maxHp;
                    // a home position outside the view is used as is, otherwise enter from a view edge
                    if (!bossDefeated && (this.stage2.units[this.activeIndices[i]].homeX < this.stage2.camera.curX - 25 || this.stage2.units[this.activeIndices[i]].homeX > this.stage2.camera.curX + 240 + 25)) {
                        this.stage2.units[this.activeIndices[i]].x = (this.stage2.units[this.activeIndices[i]].homeX);
                        this.stage2.units[this.activeIndices[i]].y = this.stage2.units[this.activeIndices[i]].homeY;
                    } else if (Painter.randomBelow(100) < 50) {
                        this.stage2.units[this.activeIndices[i]].x = (this.stage2.camera.curX - 40);
                        this.stage2.units[this.activeIndices[i]].direction = 1;
                    } else {
                        this.stage2.units[this.activeIndices[i]].x = (this.stage2.camera.curX + 240 + 40);
                        this.stage2.units[this.activeIndices[i]].direction = 3;
                    }
                    setUnitAction(this.activeIndices[i], this.stage2.units[this.activeIndices[i]].spawnAction);
                }
            }
        }
    }

    private void updateUnits() {
        boolean result;
        int type;
        for (int i = this.activeCount - 1; i >= 0; i--) {
            if (this.activeIndices[i] == this.stage2.playerIndex) {
                updateShooting(this.activeIndices[i]);
            } else if (this.stage2.units[this.activeIndices[i]].state != 0 && this.fallTimer < 0) {
                if (this.stage2.units[this.activeIndices[i]].state == 6) {
                    if (this.stage2.units[this.activeIndices[i]].type >= 6 && this.stage2.units[this.activeIndices[i]].type <= 25 && this.stage2.units[this.activeIndices[i]].dropFlag == 1 && (((type = ItemTable.dropFor(this.stage2.units[this.activeIndices[i]].type, this.stage2.units[this.activeIndices[i]].variant)) >= 46 && type <= 50) || (type >= 101 && type <= 106))) {
                        spawnSprite(this.activeIndices[i], (short) type, this.stage2.units[this.activeIndices[i]].x, this.stage2.units[this.activeIndices[i]].y, (short) 0, 0);
                    }
                } else {
                    if ((this.stage2.units[this.activeIndices[i]].type >= 46 && this.stage2.units[this.activeIndices[i]].type <= 50) || this.stage2.units[this.activeIndices[i]].type == 103 || this.stage2.units[this.activeIndices[i]].type == 106) {
                        this.stage2.units[this.activeIndices[i]].hp--;
                        if (this.stage2.units[this.activeIndices[i]].hp <= 0) {
                            this.stage2.units[this.activeIndices[i]].state = 0;
                        }
                    } else if (this.stage2.units[this.activeIndices[i]].type == 91) {
                        int ox = this.stage2.units[this.activeIndices[i]].x;
                        switch (this.stage2.units[this.activeIndices[i]].heading) {
                            case 3:
                                moveUnitTowards(this.activeIndices[i], this.stage2.units[this.activeIndices[i]].x + 20, this.stage2.units[this.activeIndices[i]].y, 100, false);
                                break;
                            case 4:
                                moveUnitTowards(this.activeIndices[i], this.stage2.units[this.activeIndices[i]].x - 20, this.stage2.units[this.activeIndices[i]].y, 100, false);
                                break;
                            case 5:
                                moveUnitTowards(this.activeIndices[i], this.stage2.units[this.activeIndices[i]].x + 19, this.stage2.units[this.activeIndices[i]].y - 3, 100, false);
                                break;
                            case 6:
                                moveUnitTowards(this.activeIndices[i], this.stage2.units[this.activeIndices[i]].x - 19, this.stage2.units[this.activeIndices[i]].y - 3, 100, false);
                                break;
                            case 7:
                                moveUnitTowards(this.activeIndices[i], this.stage2.units[this.activeIndices[i]].x + 18, this.stage2.units[this.activeIndices[i]].y - 7, 100, false);
                                break;
                            case 8:
                                moveUnitTowards(this.activeIndices[i], this.stage2.units[this.activeIndices[i]].x - 18, this.stage2.units[this.activeIndices[i]].y - 7, 100, false);
                                break;
                            case 11:
                                moveUnitTowards(this.activeIndices[i], this.stage2.units[this.activeIndices[i]].x + 19, this.stage2.units[this.activeIndices[i]].y + 3, 100, false);
                                break;
                            case 12:
                                moveUnitTowards(this.activeIndices[i], this.stage2.units[this.activeIndices[i]].x - 19, this.stage2.units[this.activeIndices[i]].y + 3, 100, false);
                                break;
                            case 13:
                                moveUnitTowards(this.activeIndices[i], this.stage2.units[this.activeIndices[i]].x + 18, this.stage2.units[this.activeIndices[i]].y + 7, 100, false);
                                break;
                            case 14:
                                moveUnitTowards(this.activeIndices[i], this.stage2.units[this.activeIndices[i]].x - 18, this.stage2.units[this.activeIndices[i]].y + 7, 100, false);
                                break;
                            default:
                                break;
                        }
                        // a projectile that could not move is removed
                        if (ox == this.stage2.units[this.activeIndices[i]].x) {
                            this.stage2.units[this.activeIndices[i]].state = 0;
                        }
                    } else if ((this.stage2.units[this.activeIndices[i]].type >= 71 && this.stage2.units[this.activeIndices[i]].type <= 83) || this.stage2.units[this.activeIndices[i]].type == 92) {
                        if (!(this.stage2.units[this.activeIndices[i]].type == 73 || this.stage2.units[this.activeIndices[i]].type == 74)) {
                            if (this.stage2.units[this.activeIndices[i]].waypoint == -1) {
                                switch (this.stage2.units[this.activeIndices[i]].direction) {
                                    case 0:
                                        result = moveUnitTowards(this.activeIndices[i], this.stage2.units[this.activeIndices[i]].x, (this.stage2.units[this.activeIndices[i]].y - this.stage2.units[this.activeIndices[i]].speed) - 1, this.stage2.units[this.activeIndices[i]].speed, true);
                                        break;
                                    case 1:
                                        result = moveUnitTowards(this.activeIndices[i], (this.stage2.units[this.activeIndices[i]].x + this.stage2.units[this.activeIndices[i]].speed) + 1, this.stage2.units[this.activeIndices[i]].y, this.stage2.units[this.activeIndices[i]].speed, true);
                                        break;
                                    case 2:
                                        result = moveUnitTowards(this.activeIndices[i], this.stage2.units[this.activeIndices[i]].x, (this.stage2.units[this.activeIndices[i]].y + this.stage2.units[this.activeIndices[i]].speed) + 1, this.stage2.units[this.activeIndices[i]].speed, true);
                                        break;
                                    case 3:
                                        result = moveUnitTowards(this.activeIndices[i], (this.stage2.units[this.activeIndices[i]].x - this.stage2.units[this.activeIndices[i]].speed) - 1, this.stage2.units[this.activeIndices[i]].y, this.stage2.units[this.activeIndices[i]].speed, true);
                                        break;
                                    default:
                                        result = false;
                                        break;
                                }
                            } else {
                                result = moveUnitTowards(this.activeIndices[i], this.stage2.waypoints[this.stage2.units[this.activeIndices[i]].waypoint].x, this.stage2.waypoints[this.stage2.units[this.activeIndices[i]].waypoint].y, this.stage2.units[this.activeIndices[i]].speed, true);
                            }
                            if (!result) {
                                this.stage2.units[this.activeIndices[i]].state = 0;
                            }
                        }
                    } else if (this.stage2.units[this.activeIndices[i]].type >= 6 && this.stage2.units[this.activeIndices[i]].type <= 15) {
                        updateUnitAi(this.activeIndices[i], true, 12, 12, false);
                    } else if (this.stage2.units[this.activeIndices[i]].type >= 16 && this.stage2.units[this.activeIndices[i]].type <= 20) {
                        updateUnitAi(this.activeIndices[i], true, 12, 10, false);
                    } else if (this.stage2.units[this.activeIndices[i]].type >= 21 && this.stage2.units[this.activeIndices[i]].type <= 25) {
                        updateUnitAi(this.activeIndices[i], true, 8, 6, true);
                    } else if (this.stage2.units[this.activeIndices[i]].type == 40) {
                        int id2 = this.activeIndices[i];
                        if (this.stage2.units[this.activeIndices[i]].state == 1) {
                            if (this.stage2.units[this.activeIndices[i]].actionTimer == 0) {
                                this.stage2.units[this.activeIndices[i]].x = ((this.stage2.units[this.stage2.playerIndex].x + Painter.randomBelow(50)) - 25);
                                this.stage2.units[this.activeIndices[i]].y = ((this.stage2.units[this.stage2.playerIndex].y + Painter.randomBelow(40)) - 20);
                                this.stage2.units[this.activeIndices[i]].setAnimation(2);
                                this.stage2.units[this.activeIndices[i]].state = 8;
                                this.stage2.units[this.activeIndices[i]].actionTimer = this.stage2.units[this.activeIndices[i]].actionDelay;
                            } else if (this.stage2.units[this.activeIndices[i]].linkedIndex == -1) {
                                this.stage2.units[this.activeIndices[i]].state = 0;
                            }
                        } else if (this.stage2.units[this.activeIndices[i]].state == 8) {
                            if (this.stage2.units[this.activeIndices[i]].frame >= this.stage2.units[this.activeIndices[i]].frameCount - 1) {
                                this.stage2.units[this.activeIndices[i]].setAnimation(1);
                                this.stage2.units[this.activeIndices[i]].altitude = (this.stage2.units[this.activeIndices[i]].y + 60);
                                this.stage2.units[this.activeIndices[i]].state = 7;
                            }
                        } else if (this.stage2.units[this.activeIndices[i]].state == 7) {
                            if (this.stage2.units[this.activeIndices[i]].altitude > 0) {
                                this.stage2.units[id2].altitude -= this.stage2.units[id2].speed;
                                if (this.stage2.units[this.activeIndices[i]].altitude < 0) {
                                    this.stage2.units[id2].altitude = 0;
                                }
                            } else {
                                this.stage2.units[this.activeIndices[i]].setAnimation(5);
                                this.stage2.units[this.activeIndices[i]].state = 4;
                            }
                        } else if (this.stage2.units[this.activeIndices[i]].frame >= this.stage2.units[this.activeIndices[i]].frameCount - 1) {
                            setUnitAction(this.activeIndices[i], (byte) 1);
                            this.stage2.units[id2].x = (this.stage2.units[this.stage2.playerIndex].x + 30);
                            this.stage2.units[id2].y = (this.stage2.units[this.stage2.playerIndex].y + 30);
                        }
                    }
                    updateShooting(this.activeIndices[i]);
                }
            }
        }
    }

    // skill codes 7000..9900 spawn an object of type code / 100 every interval ticks
    private void updateShooting(int unit) {
        if (this.stage2.units[unit].state == 7) {
            if (this.stage2.units[unit].skill7Code >= 7000 && this.stage2.units[unit].skill7Code <= 9900) {
                if (this.stage2.units[unit].stateTicks >= this.stage2.units[unit].skill7Start && this.stage2.units[unit].stateTicks <= this.stage2.units[unit].skill7End && (this.stage2.units[unit].stateTicks - this.stage2.units[unit].skill7Start) % this.stage2.units[unit].skill7Interval == 0) {
                    spawnSprite(unit, (short) (this.stage2.units[unit].skill7Code / 100), this.stage2.units[unit].x, this.stage2.units[unit].y, this.stage2.units[unit].skill7Value, (this.stage2.units[unit].facing() << 1) + 1);
                }
            } else if (this.stage2.units[unit].skill7Value > 0) {
                if (this.stage2.units[unit].stateTicks >= this.stage2.units[unit].skill7Start && this.stage2.units[unit].stateTicks <= this.stage2.units[unit].skill7End) {
                    moveUnitTowards(unit, this.stage2.units[unit].x - (((this.stage2.units[unit].facing() << 1) - 1) * this.stage2.units[unit].skill7Value), this.stage2.units[unit].y, this.stage2.units[unit].skill7Value, false);
                }
            } else if (this.stage2.units[unit].skill7Value == -1 && this.stage2.units[unit].stateTicks >= this.stage2.units[unit].skill7Start && this.stage2.units[unit].stateTicks <= this.stage2.units[unit].skill7End) {
                moveUnitTowards(unit, this.stage2.units[this.stage2.playerIndex].x - (((this.stage2.units[unit].facing() << 1) - 1) * 20), this.stage2.units[this.stage2.playerIndex].y, 500, false);
                if (this.stage2.units[unit].facing() == 0) {
                    this.stage2.units[unit].direction = 3;
                } else {
                    this.stage2.units[unit].direction = 1;
                }
            }
        } else if (this.stage2.units[unit].state == 8) {
            if (this.stage2.units[unit].skill8Code >= 7000 && this.stage2.units[unit].skill8Code <= 9900) {
                if (this.stage2.units[unit].stateTicks >= this.stage2.units[unit].skill8Start && this.stage2.units[unit].stateTicks <= this.stage2.units[unit].skill8End && (this.stage2.units[unit].stateTicks - this.stage2.units[unit].skill8Start) % this.stage2.units[unit].skill8Interval == 0) {
                    spawnSprite(unit, (short) (this.stage2.units[unit].skill8Code / 100), this.stage2.units[unit].x, this.stage2.units[unit].y, this.stage2.units[unit].skill8Value, (this.stage2.units[unit].facing() << 1) + 1);
                }
            } else if (this.stage2.units[unit].skill8Value > 0) {
                if (this.stage2.units[unit].stateTicks >= this.stage2.units[unit].skill8Start && this.stage2.units[unit].stateTicks <= this.stage2.units[unit].skill8End) {
                    moveUnitTowards(unit, this.stage2.units[unit].x - (((this.stage2.units[unit].facing() << 1) - 1) * this.stage2.units[unit].skill8Value), this.stage2.units[unit].y, this.stage2.units[unit].skill8Value, false);
                }
            } else if (this.stage2.units[unit].skill8Value == -1 && this.stage2.units[unit].stateTicks >= this.stage2.units[unit].skill8Start && this.stage2.units[unit].stateTicks <= this.stage2.units[unit].skill8End) {
                moveUnitTowards(unit, this.stage2.units[this.stage2.playerIndex].x - (((this.stage2.units[unit].facing() << 1) - 1) * 20), this.stage2.units[this.stage2.playerIndex].y, 500, false);
                if (this.stage2.units[unit].facing() == 0) {
                    this.stage2.units[unit].direction = 3;
                } else {
                    this.stage2.units[unit].direction = 1;
                }
            }
        } else if (this.stage2.units[unit].state != 9) {
        } else {
            if (this.stage2.units[unit].skill9Code >= 7000 && this.stage2.units[unit].skill9Code <= 9900) {
                if (this.stage2.units[unit].stateTicks >= this.stage2.units[unit].skill9Start && this.stage2.units[unit].stateTicks <= this.stage2.units[unit].skill9End && (this.stage2.units[unit].stateTicks - this.stage2.units[unit].skill9Start) % this.stage2.units[unit].skill9Interval == 0) {
                    spawnSprite(unit, (short) (this.stage2.units[unit].skill9Code / 100), this.stage2.units[unit].x, this.stage2.units[unit].y, this.stage2.units[unit].skill9Value, (this.stage2.units[unit].facing() << 1) + 1);
                }
            } else if (this.stage2.units[unit].skill9Code < 0) {
                // a negative code heals by its amount, capped at the maximum
                if (this.stage2.units[unit].stateTicks >= this.stage2.units[unit].skill9Start && this.stage2.units[unit].stateTicks <= this.stage2.units[unit].skill9End && (this.stage2.units[unit].stateTicks - this.stage2.units[unit].skill9Start) % this.stage2.units[unit].skill9Interval == 0) {
                    this.stage2.units[unit].hp -= this.stage2.units[unit].skill9Code;
                    comboDamage = (short) unit;
                    hitTimer = 0;
                    comboCount2 = 30;
                    if (this.stage2.units[unit].hp > this.stage2.units[unit].maxHp) {
                        this.stage2.units[unit].hp = this.stage2.units[unit].maxHp;
                    }
                }
            } else if (this.stage2.units[unit].skill9Value > 0) {
                if (this.stage2.units[unit].stateTicks >= this.stage2.units[unit].skill9Start && this.stage2.units[unit].stateTicks <= this.stage2.units[unit].skill9End) {
                    moveUnitTowards(unit, this.stage2.units[unit].x - (((this.stage2.units[unit].facing() << 1) - 1) * this.stage2.units[unit].skill9Value), this.stage2.units[unit].y, this.stage2.units[unit].skill9Value, false);
                }
            } else if (this.stage2.units[unit].skill9Value == -1 && this.stage2.units[unit].stateTicks >= this.stage2.units[unit].skill9Start && this.stage2.units[unit].stateTicks <= this.stage2.units[unit].skill9End) {
                moveUnitTowards(unit, this.stage2.units[this.stage2.playerIndex].x - (((this.stage2.units[unit].facing() << 1) - 1) * 20), this.stage2.units[this.stage2.playerIndex].y, 500, false);
                if (this.stage2.units[unit].facing() == 0) {
                    this.stage2.units[unit].direction = 3;
                } else {
                    this.stage2.units[unit].direction = 1;
                }
            }
        }
    }

    private void resolveUnitPairs() {
        for (int i = this.activeCount - 1; i >= 0; i--) {
            if (this.stage2.units[this.activeIndices[i]].state != 0 && this.stage2.units[this.activeIndices[i]].state != 6) {
                for (int j = i - 1; j >= 0; j--) {
                    if (this.stage2.units[this.activeIndices[j]].state != 0 && this.stage2.units[this.activeIndices[j]].state != 6) {
                        int currentType = this.stage2.units[this.activeIndices[i]].category;
                        int otherType = this.stage2.units[this.activeIndices[j]].category;
                        // relation > 0: the first unit hits the second, < 0: the second hits the first
                        int relation;
                        if (currentType == 0) {
                            relation = (otherType == 2 || otherType == 1 || otherType == 3 || otherType == 4 || otherType == 5 || otherType == 7 || otherType == 10 || otherType == 0) ? (byte) 1 : 0;
                        } else if (currentType == 1) {
                            relation = (otherType == 2 || otherType == 1 || otherType == 4 || otherType == 5 || otherType == 7) ? (byte) 1 : 0;
                        } else if (currentType == 2) {
                            relation = (otherType == 2 || otherType == 5 || otherType == 6) ? (byte) 1 : (otherType == 0 || otherType == 1) ? (byte) -1 : (byte) 0;
                        } else if (currentType == 3) {
                            relation = otherType == 5 ? (byte) 1 : otherType == 0 ? (byte) -1 : (byte) 0;
                        } else if (currentType == 4) {
                            relation = (otherType == 0 || otherType == 1) ? (byte) -1 : (byte) 0;
                        } else if (currentType == 5) {
                            relation = (otherType == 6 || otherType == 7) ? (byte) 1 : (otherType == 0 || otherType == 1 || otherType == 2 || otherType == 3) ? (byte) -1 : (byte) 0;
                        } else if (currentType == 6) {
                            relation = (otherType == 2 || otherType == 5) ? (byte) -1 : (byte) 0;
                        } else if (currentType == 7) {
                            relation = (otherType == 0 || otherType == 1 || otherType == 5) ? (byte) -1 : (byte) 0;
                        } else if (currentType == 10) {
                            relation = otherType == 0 ? (byte) -1 : (byte) 0;
                        } else {
                            relation = 0;
                        }
                        if (relation > 0) {
                            separateSprites(this.activeIndices[i], this.activeIndices[j]);
                        }
                        if (relation < 0) {
                            separateSprites(this.activeIndices[j], this.activeIndices[i]);
                        }
                    }
                }
                if (this.stage2.units[this.activeIndices[i]].trigger.status == 4) {
                    this.stage2.units[this.activeIndices[i]].trigger.status = 2;
                } else if (this.stage2.units[this.activeIndices[i]].trigger.status == 5) {
                    this.stage2.units[this.activeIndices[i]].trigger.status = 1;
                    if (this.stage2.units[this.activeIndices[i]].trigger.condition == 7) {
                        runScriptCommand(this.stage2.units[this.activeIndices[i]].trigger, findScriptTarget(this.stage2.units[this.activeIndices[i]].trigger, -1, this.activeIndices[i]), this.activeIndices[i]);
                    }
                }
            }
        }
    }
}
